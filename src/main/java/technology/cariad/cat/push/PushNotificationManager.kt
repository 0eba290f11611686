package technology.cariad.cat.push

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArraySet
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.rcc.common.log.TAG

object PushNotificationManager {
    /**
     * CopyOnWriteArraySet lets listeners be added or removed while a dispatch is iterating, even
     * from inside a callback. The same lambda is held only once.
     */
    private val pushNotificationReceivedListeners: MutableSet<(Context, Bundle) -> Unit> = CopyOnWriteArraySet()

    fun pushNotificationReceived(applicationContext: Context, pushNotification: Bundle) {
        Logger.i(
            TAG
        ) { "pushNotificationReceived(): Push notification received with extras $pushNotification" }
        // Listeners run one after another on the caller's thread. An exception from one stops the
        // listeners after it.
        pushNotificationReceivedListeners.forEach { listener ->
            listener.invoke(
                applicationContext,
                pushNotification
            )
        }
    }

    /**
     * Registers a listener to be notified of a push notification.
     *
     * @param listener The listener to be notified.
     */
    fun addPushNotificationListener(listener: (Context, Bundle) -> Unit) {
        pushNotificationReceivedListeners.add(listener)
    }

    /**
     * Unregisters a push notification listener.
     *
     * @param listener The listener to remove.
     */
    fun removePushNotificationListener(listener: (Context, Bundle) -> Unit) {
        // Removal matches by equality, so pass the same lambda instance that was added.
        pushNotificationReceivedListeners.remove(listener)
    }


    /**
     * Remove all push notification listeners.
     */
    fun clearPushNotificationListeners() {
        pushNotificationReceivedListeners.clear()
    }
}
