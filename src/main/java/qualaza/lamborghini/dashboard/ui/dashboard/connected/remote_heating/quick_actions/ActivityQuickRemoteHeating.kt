/*
 * Runs the quick remote-heating flow inside a navigation host. A caller builds the launch intent
 * with newIntent, and onCreate reads those extras to lock orientation, inflate the
 * quick_remote_heating_graph with the same extras as start arguments, and begin loading car info
 * for the VIN. The landscape flag set in onCreate is read again in onConfigurationChanged to
 * reapply the same orientation. Navigation state is kept under the "nav_state" key, which needs
 * navController to be assigned in onCreate before the save and restore callbacks run.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.remote_heating.quick_actions

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ActivityQuickRemoteHeating : Hilt_ActivityQuickRemoteHeating() {
    /**
     * Scoped to this activity; onCreate asks it once to load car info for the intent's VIN,
     * passing false as the second argument.
     */
    private val carInfoViewModel: CarInformationViewModel by viewModels()
    /**
     * Set only from the horizontalMode extra in onCreate; true allows sensor rotation, false locks
     * the screen to portrait.
     */
    var landscape = false

    companion object {
        private const val VIN = "vin"
        private const val MODEL_TYPE = "modelType"
        private const val HORIZONTAL_MODE = "horizontalMode"

        /**
         * The three keys match what onCreate reads, and because all extras go to setGraph, they
         * also reach the start destination as arguments named vin, modelType and horizontalMode.
         */
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            modelType: String,
            horizontalMode: Boolean,
        ): Intent {
            val intent = Intent(activity, ActivityQuickRemoteHeating::class.java)
            intent.putExtra(VIN, vin)
            intent.putExtra(MODEL_TYPE, modelType)
            intent.putExtra(HORIZONTAL_MODE, horizontalMode)
            return intent
        }
    }

    private lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras or a missing key both give false, so the activity opens in portrait.
        landscape = intent.extras?.getBoolean(HORIZONTAL_MODE) ?: false
        requestedOrientation = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Foldable setup runs only in portrait mode.
        if (!landscape)
            setUpFoldableConfiguration(binding.root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(R.navigation.quick_remote_heating_graph)
        navController = navHostFragment.navController
        // Passing intent.extras gives the start destination its arguments straight from the launch
        // intent.
        navController.setGraph(graph, intent.extras)
        (intent.extras?.getString(VIN) ?: "").let {
            carInfoViewModel.loadCarInfo(it, false)
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBundle("nav_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navController.restoreState(savedInstanceState.getBundle("nav_state"))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the orientation chosen in onCreate each time the activity receives a
        // configuration change.
        requestedOrientation = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
