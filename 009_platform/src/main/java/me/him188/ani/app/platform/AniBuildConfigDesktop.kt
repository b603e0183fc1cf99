package me.him188.ani.app.platform

/**
 * 构建配置信息
 */
object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "6.1.0-alpha02"
    /**
     * Read once at object init; debug is on only when ANI_DEBUG or the ani.debug property is
     * exactly "true", case-sensitive.
     */
    override val isDebug: Boolean =
        System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String = ""
    override val distroChannel: String = "default"
    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean = true
}
