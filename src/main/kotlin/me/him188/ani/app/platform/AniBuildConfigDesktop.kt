/*
 * Supplies the desktop build's configuration as one AniBuildConfig object: version and git
 * metadata, service credentials, analytics settings and channel, all fixed except the debug flag,
 * which is read from the environment and JVM properties when the object is first initialized.
 */
package me.him188.ani.app.platform

object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String = "6.4.0"
    /**
     * The match is exact and case-sensitive, so "TRUE" or "1" leaves debug off; either source
     * alone turns it on.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" || System.getProperty("ani.debug") == "true"
    override val dandanplayAppId: String = "YOUR_DANDANPLAY_APP_ID"
    override val dandanplayAppSecret: String = "YOUR_DANDANPLAY_APP_SECRET"
    override val sentryDsn: String = "YOUR_SENTRY_DSN"
    /**
     * The app's server: the ani.api.server system property or the ANI_API_SERVER environment variable.
     */
    override val overrideAniApiServer: String = System.getProperty("ani.api.server") ?: System.getenv("ANI_API_SERVER") ?: ""
    override val distroChannel: String = "default"
    override val gitBranch: String = "v6.4.0"
    override val gitCommitSha: String = "38eb8f2d20c0037deb0d097b6fe8f3e89b1b7f99"
    override val gitCommitTime: String = "2026-10-22T10:15:23+09:00"

    /**
     * Android firebase googleanalytics app id
     */
    val firebaseGAAppId: String = "YOUR_FIREBASE_GA_APP_ID"

    /**
     * Firebase Google Analytics api secret.
     */
    val firebaseGAApiSecret: String = "YOUR_FIREBASE_GA_API_SECRET"

    override val analyticsEnabled: Boolean = true
    override val analyticsKey: String = "ANALYTICS_KEY_PLACEHOLDER"
    override val analyticsServer: String = "https://us.i.posthog.com"
    /**
     * Uses the default that AniBuildConfig itself defines rather than a value fixed here.
     */
    override val sentryEnabled: Boolean get() = super.sentryEnabled
}
