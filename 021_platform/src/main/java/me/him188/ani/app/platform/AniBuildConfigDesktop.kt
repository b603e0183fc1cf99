package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "5.5.0-beta02"
    /**
     * Debug turns on when either the ANI_DEBUG environment variable or the ani.debug system
     * property is exactly "true"; case-sensitive, anything else means off.
     */
    override val isDebug: Boolean =
        System.getenv("ANI_DEBUG") == "true"
                || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String =
        "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String = ""
    override val distroChannel: String = "default"

    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"

    override val analyticsEnabled: Boolean = true

    /**
     * Defers to the interface's default instead of fixing a value here.
     */
    override val sentryEnabled: Boolean
        get() = super.sentryEnabled

}
