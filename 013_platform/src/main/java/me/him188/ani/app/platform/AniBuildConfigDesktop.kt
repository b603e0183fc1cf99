package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "6.2.0-beta01"
    /**
     * Debug turns on only when the ANI_DEBUG env var or the ani.debug system property is exactly
     * "true" (case-sensitive), and is read once when the object initializes.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"

    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String = ""
    override val distroChannel: String = "default"
    override val gitBranch: String = "v6.2.0-beta01"
    override val gitCommitSha: String = "231fb8935dab6fdd4d91c1232e316789186a388e"
    override val gitCommitTime: String = "2026-09-22T14:16:17+09:00"

    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean = true

    /**
     * Defers to the interface default each time it is read.
     */
    override val sentryEnabled: Boolean
        get() {
            return super.sentryEnabled
        }
}
