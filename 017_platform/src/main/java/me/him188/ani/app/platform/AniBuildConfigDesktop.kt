package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "6.4.0-beta01"
    /**
     * Read once at object initialization; only the exact lowercase "true", from either source,
     * enables debug.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"

    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"

    override val overrideAniApiServer: String = ""

    override val distroChannel: String = "default"

    override val gitBranch: String = "v6.4.0-beta01"
    override val gitCommitSha: String = "bdf7e98a42aac00eaa8cb59c42cfc1bbd23b03f9"
    override val gitCommitTime: String = "2026-10-18T04:12:43+09:00"
    
    /**
     * Not part of AniBuildConfig; reachable only through AniBuildConfigDesktop.
     */
    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"
    override val analyticsEnabled: Boolean = true
}
