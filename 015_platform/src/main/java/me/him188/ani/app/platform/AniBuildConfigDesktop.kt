package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "5.0.0-alpha04"
    /**
     * Debug mode turns on if either the ANI_DEBUG variable or the ani.debug property is exactly
     * "true", case-sensitive.
     */
    override val isDebug: Boolean =
        System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "DANDANPLAY_APP_ID_PLACEHOLDER"
    override val dandanplayAppSecret: String = "DANDANPLAY_APP_SECRET_PLACEHOLDER"

    override val sentryDsn: String = "SENTRY_DSN_PLACEHOLDER"
    override val analyticsKey: String = "ANALYTICS_KEY_PLACEHOLDER"

    override val analyticsServer: String = "https://us.i.posthog.com"

    override val overrideAniApiServer: String = ""
}
