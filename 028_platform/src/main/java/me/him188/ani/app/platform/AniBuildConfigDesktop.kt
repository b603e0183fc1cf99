package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName = "5.4.1"
    /**
     * Debug is on when the ANI_DEBUG environment variable or the ani.debug property is exactly
     * "true"; unset means off.
     */
    override val isDebug = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String = ""
    override val distroChannel: String = "default"
    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"

    override val analyticsEnabled = true
}
