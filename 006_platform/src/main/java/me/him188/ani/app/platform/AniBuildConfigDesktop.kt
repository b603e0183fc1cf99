package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String
        get() = "5.4.2"
    /**
     * Read once when the object initializes. Either the ANI_DEBUG environment variable or the
     * ani.debug system property set to exactly "true" enables debug mode.
     */
    override val isDebug: Boolean =
        System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String
        get() = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String
        get() = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String
        get() = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String
        get() = ""
    override val distroChannel: String
        get() = "default"
    val firebaseGAAppId: String
        get() = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String
        get() = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean
        get() = true

}
