package me.him188.ani.app.ui.settings

/**
 * The pages a settings tab opens in the detail pane, over the tab itself.
 */
enum class DetailPaneRoutes {
    Acknowledgements,
    OpenSourceLicenses,
    Developers,
    DevBuilds,
    BuildInfo,
    BangumiSync,
    GithubAccount,
}

/**
 * The detail pane of the settings screen: a tab's content opens its pages through [navigateTo].
 */
class SettingsDetailPaneScope(private val onNavigate: (DetailPaneRoutes) -> Unit) {
    fun navigateTo(route: DetailPaneRoutes) = onNavigate(route)
}
