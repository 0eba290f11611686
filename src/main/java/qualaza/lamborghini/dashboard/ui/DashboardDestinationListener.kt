/*
 * Chooses the dashboard activity's screen orientation each time navigation arrives at a new
 * destination.
 */
package qualaza.lamborghini.dashboard.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import qualaza.lamborghini.R

internal class DashboardDestinationListener(val activity: DashboardActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        // Sensor rotation needs all three checks: the connected dashboard destination,
        // isVSRNotLoading true, and isRotationEnabled set. Any other destination, or any failed
        // check, forces portrait.
        if (destination.id == R.id.dashboardConnectedFragment && activity.dashboardViewModel.isVSRNotLoading() && activity.isRotationEnabled) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
