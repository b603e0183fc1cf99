package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "5.3.2"
    /**
     * Debug mode is on when either ANI_DEBUG or the ani.debug property equals "true" exactly; read
     * once at object init.
     */
    override val isDebug: Boolean =
        System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"
    override val sentryEnabled: Boolean get() = super.sentryEnabled
    override val overrideAniApiServer: String = ""

    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean = true
}
