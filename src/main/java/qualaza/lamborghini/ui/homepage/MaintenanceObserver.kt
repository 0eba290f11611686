/*
 * Branches on a visibility flag. True moves on to observing hasSeenNotificationAtLeastOnce through
 * a NotificationPreferenceObserver, while false opens the maintenance dialog for the entity given
 * at construction.
 */
package qualaza.lamborghini.ui.homepage

import androidx.lifecycle.Observer
import qualaza.lamborghini.core.model.network.UnderMaintenanceEntity

class MaintenanceObserver(private val fragment: HomePageFragment, private val underMaintenance: UnderMaintenanceEntity) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        if (isVisible) {
            fragment.homepageViewModel.hasSeenNotificationAtLeastOnce.observe(this.fragment.viewLifecycleOwner, Observer(NotificationPreferenceObserver(this.fragment)))
        } else {
            this.fragment.openMaintenanceDialog(this.underMaintenance)
        }
    }
}
