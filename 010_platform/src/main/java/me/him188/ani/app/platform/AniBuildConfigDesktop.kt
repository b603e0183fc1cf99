package me.him188.ani.app.platform

/**
 * Desktop implementation of [AniBuildConfig] providing simple constants.
 */
object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "5.5.1"
    /**
     * Read once when the object initializes; only the exact, case-sensitive value "true" in either
     * ANI_DEBUG or ani.debug enables debug.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" ||
            System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String? = ""
    override val distroChannel: String = "default"
    /**
     * Not part of AniBuildConfig, so callers must reference AniBuildConfigDesktop directly.
     */
    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean
        get() = true
}
