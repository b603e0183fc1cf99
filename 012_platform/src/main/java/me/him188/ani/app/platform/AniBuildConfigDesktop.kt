package me.him188.ani.app.platform

internal object AniBuildConfigDesktop : AniBuildConfig {
    /**
     * Read once when the object is first used; only the exact lowercase string "true" in either
     * source enables debug.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"

    override val versionName: String = "5.4.0-beta05"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String = ""
    override val distroChannel: String = "default"

    override val analyticsEnabled: Boolean = true
    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"
}
