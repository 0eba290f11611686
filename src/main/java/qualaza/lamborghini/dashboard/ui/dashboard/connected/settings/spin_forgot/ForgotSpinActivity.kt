/*
 * Hosts the forgotten-SPIN navigation graph in a single activity. newIntent packs the vehicle's
 * vin, model type and set-SPIN flag into extras, and onCreate inflates the graph and hands those
 * extras to its start destination. The NavController's state is stored in the instance-state
 * bundle and read back from it under one shared key.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.spin_forgot

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForgotSpinActivity : Hilt_ForgotSpinActivity() {

    /**
     * Assigned in onCreate; both state callbacks read it, so they rely on onCreate having run
     * first.
     */
    private lateinit var navController: NavController
    companion object {
        private const val VIN = "vin"
        private const val IS_SET_SPIN = "IS_SET_SPIN"
        private const val MODEL_TYPE = "modelType"

        /**
         * isSetSPIN defaults to false when callers omit it.
         */
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            modelType: String,
            isSetSPIN: Boolean = false,
        ) = Intent(activity, ForgotSpinActivity::class.java).apply {
            putExtra(VIN, vin)
            putExtra(IS_SET_SPIN, isSetSPIN)
            putExtra(MODEL_TYPE, modelType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.forgot_spin_graph)
        // Passing intent.extras makes vin, IS_SET_SPIN and modelType the start destination's
        // arguments, under the same keys newIntent used.
        navController.setGraph(graph, intent.extras)
    }

    // Save the state and restore it
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Save the nav controller's state
        savedInstanceState.putBundle(
            "forgot_spin_nav_state",
            navController.saveState()
        )
    }

    /**
     * Reads the bundle that onSaveInstanceState stored, so both key strings must stay identical.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navController.restoreState(savedInstanceState.getBundle("forgot_spin_nav_state"))
    }
}
