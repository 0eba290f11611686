/*
 * Builds the navigation directions from the notification preference dialog to the notification
 * experience screen. The companion factory is the only way to create the private action class.
 * That class pairs the navigation action id with arguments holding the isFromDialog flag, which
 * defaults to false. A fresh Bundle is built on every read of arguments, so callers never share
 * one instance.
 */
package qualaza.lamborghini.ui.homepage.notification_preferences

import android.os.Bundle
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

class NotificationPreferenceDialogFragmentDirections private constructor() {
    private data class ActionNotificationPreferenceDialogFragmentToYourExperienceNotificationFragment(
        val isFromDialog: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_notificationPreferenceDialogFragment_to_yourExperienceNotificationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFromDialog", this.isFromDialog)
                return result
            }
    }

    companion object {
        fun actionNotificationPreferenceDialogFragmentToYourExperienceNotificationFragment(
            isFromDialog: Boolean = false
        ): NavDirections =
            ActionNotificationPreferenceDialogFragmentToYourExperienceNotificationFragment(
                isFromDialog
            )
    }
}
