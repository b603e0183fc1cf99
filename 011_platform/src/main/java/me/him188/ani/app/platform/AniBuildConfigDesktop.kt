package me.him188.ani.app.platform

internal object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "6.4.0-beta02"
    /**
     * Read once when the object initializes; either source enables debug, and only the exact
     * lowercase "true" counts.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"

    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"
    override val overrideAniApiServer: String = ""
    override val distroChannel: String = "default"

    override val gitBranch: String = "v6.4.0-beta02"
    override val gitCommitSha: String = "38eb8f2d20c0037deb0d097b6fe8f3e89b1b7f99"
    override val gitCommitTime: String = "2026-10-22T10:15:23+09:00"

    /**
     * Not part of AniBuildConfig, so callers must reference this object directly to read these.
     */
    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"

    override val analyticsEnabled: Boolean = true
}
