package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String
        get() = "5.5.0-alpha03"
    /**
     * Read once at object initialization; either ANI_DEBUG or the ani.debug system property must
     * equal exactly "true".
     */
    override val isDebug: Boolean =
        System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"

    override val overrideAniApiServer: String = ""

    override val distroChannel: String = "default"
    override val analyticsEnabled: Boolean = true

    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"

    /**
     * Keeps the interface's default rule instead of fixing a value here.
     */
    override val sentryEnabled: Boolean
        get() = super.sentryEnabled
}
