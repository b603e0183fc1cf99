/*
 * Describes the build facts that the running program reads, with sentryEnabled derived from the
 * DSN.
 */
package me.him188.ani.app.platform

/**
 * Build-time facts of the running program; [AniBuildConfigDesktop] is the desktop's.
 */
interface AniBuildConfig {
    val versionName: String
    val isDebug: Boolean
    val dandanplayAppId: String
    val dandanplayAppSecret: String
    val sentryDsn: String
    val overrideAniApiServer: String
    val distroChannel: String
    val gitBranch: String
    val gitCommitSha: String
    val gitCommitTime: String
    val analyticsEnabled: Boolean
    val analyticsKey: String
    val analyticsServer: String
    /**
     * Derived on each read: true exactly when sentryDsn is not empty.
     */
    val sentryEnabled: Boolean get() = sentryDsn.isNotEmpty()
}
