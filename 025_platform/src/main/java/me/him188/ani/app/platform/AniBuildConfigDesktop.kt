package me.him188.ani.app.platform

public object AniBuildConfigDesktop : AniBuildConfig {
    override val versionName: String
        get() = "5.6.0"

    /**
     * Read once when the object is first used. Only an exact lowercase "true" in the ANI_DEBUG
     * variable or the ani.debug property turns it on.
     */
    override val isDebug: Boolean = System.getenv("ANI_DEBUG") == "true" ||
            System.getProperty("ani.debug") == "true"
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

    public val firebaseGAAppId: String
        get() = "YOUR_FIREBASE_GA_APP_ID"

    public val firebaseGAApiSecret: String
        get() = "YOUR_FIREBASE_GA_API_SECRET"

    override val analyticsEnabled: Boolean
        get() = true
}
