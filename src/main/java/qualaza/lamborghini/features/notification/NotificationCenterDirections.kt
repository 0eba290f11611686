/*
 * Builds the navigation action from the notification center to the group detail screen, packing a
 * notification array, a section title and a showActions flag into the action's argument Bundle.
 */
package qualaza.lamborghini.features.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualaza.lamborghini.R

/**
 * The private constructor means the class is never instantiated; callers use the companion
 * factory, which returns the private action class typed as NavDirections.
 */
class NotificationCenterDirections private constructor() {
  private data class ActionQualaZaNotificationCenterToGroupDetailFragment(
    val notifications: Array<NotificationUI>,
    val sectionTitle: String,
    val showActions: Boolean = true
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_qualaZaNotificationCenter_to_groupDetailFragment
    
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showActions", this.showActions)
        // The array cast holds at run time only if NotificationUI implements Parcelable.
        result.putParcelableArray("notifications", this.notifications as Array<Parcelable>)
        result.putString("sectionTitle", this.sectionTitle)
        return result
      }
  }

  companion object {
    fun actionQualaZaNotificationCenterToGroupDetailFragment(
      notifications: Array<NotificationUI>,
      sectionTitle: String,
      showActions: Boolean = true
    ): NavDirections = ActionQualaZaNotificationCenterToGroupDetailFragment(
        notifications, sectionTitle, showActions)
  }
}
