package me.him188.ani.app.platform

/**
 * Properties with get() return fixed literals on each access; only isDebug is computed at
 * initialization.
 */
object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName get() = "5.5.0-beta01"

    // Read once when the object is initialized.
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" ||
            System.getProperty("ani.debug") == "true"

    override val dandanplayAppId get() = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret get() = "YOUR_DANDANPLAY_APP_SECRET"
    /**
     * These two are not part of AniBuildConfig, so callers must reference this object directly.
     */
    val firebaseGAAppId get() = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret get() = "YOUR_FIREBASE_GA_API_SECRET"
    override val sentryDsn: String get() = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String get() = ""

    override val distroChannel: String
        get() = "default"
    override val analyticsEnabled: Boolean
        get() = true
}
