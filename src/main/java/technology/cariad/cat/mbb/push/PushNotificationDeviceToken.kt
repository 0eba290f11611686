package technology.cariad.cat.mbb.push

/**
 * A device token used by Google FCM, which may have been cached previously or may be
 * a new token.
 */
sealed class PushNotificationDeviceToken {

    /**
     * A new push token from Google FCM.
     */
    data class New(override val token: String) : PushNotificationDeviceToken()

    /**
     * A push token from Google FCM that has previously been used and is retrieved from
     * cache.
     */
    data class Cached(override val token: String) : PushNotificationDeviceToken()

    /**
     * Both variants carry the token string, so callers can read it without checking whether it is
     * new or cached.
     */
    abstract val token: String
}
