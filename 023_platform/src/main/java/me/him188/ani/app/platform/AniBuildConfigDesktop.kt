package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    /**
     * Debug is on when either the ANI_DEBUG environment variable or the ani.debug system property
     * is exactly "true", case-sensitive.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true"
            || System.getProperty("ani.debug") == "true"

    override val versionName: String = "5.0.0-beta02"

    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"

    override val sentryDsn: String =
        "YOUR_SENTRY_DSN"

    override val analyticsKey: String = "YOUR_POSTHOG_API_KEY"
    override val analyticsServer: String = "https://us.i.posthog.com"
    override val overrideAniApiServer: String = ""
}
