package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String
        get() = "5.1.0"
    /**
     * Debug is on when the ANI_DEBUG variable or the ani.debug property is exactly "true"; this is
     * read once, when the object first loads.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String get() = "YOUR_SENTRY_DSN"

    override val overrideAniApiServer: String
        get() = ""

    val firebaseGAAppId: String
        get() = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String get() = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean
        get() = true

    /**
     * Uses the interface's default instead of a fixed value.
     */
    override val sentryEnabled: Boolean
        get() = super.sentryEnabled
}
