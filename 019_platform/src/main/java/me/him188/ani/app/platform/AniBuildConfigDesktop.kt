package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "5.0.0-alpha03"
    /**
     * Either source enables debug; the match is exact and case-sensitive, so "TRUE" or an unset
     * value gives false.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true"
            || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "DANDANPLAY_APP_ID_PLACEHOLDER"
    override val dandanplayAppSecret: String = "DANDANPLAY_APP_SECRET_PLACEHOLDER"
    override val sentryDsn: String = "SENTRY_DSN_PLACEHOLDER"
    override val analyticsKey: String = "ANALYTICS_KEY_PLACEHOLDER"
    override val analyticsServer: String = "https://us.i.posthog.com"
    override val overrideAniApiServer: String = ""
}
