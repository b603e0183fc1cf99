package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "5.2.0-beta01"
    /**
     * Debug is on when either the ANI_DEBUG environment variable or the ani.debug system property
     * equals exactly "true", case-sensitive.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String = ""
    val firebaseGAAppId = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean = true
}
