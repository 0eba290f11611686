/*
 * Hosts the add-car flow as a navigation graph. Callers build the launch intent with newIntent.
 * onCreate copies the appointment flag, VIN and link flag from the extras into AddCarViewModel,
 * then inflates the graph and passes the same extras to it as start arguments. The navigation back
 * stack is saved and restored under its own bundle key.
 */
package qualaza.lamborghini.ui.addcar

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddCarActivity : Hilt_AddCarActivity() {

    private val viewModel: AddCarViewModel by viewModels()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        FirebaseUtils.sendAction("add_car")

        // Missing boolean extras default to false and a missing VIN reads as null. The activity
        // therefore still starts when launched without newIntent.
        val fromAppointment = intent.getBooleanExtra(IS_FROM_APPOINTMENT, false)
        viewModel.isFromAppointment = fromAppointment

        viewModel.savedVin = intent.getStringExtra(VIN)
        viewModel.isFromLink = intent.getBooleanExtra(IS_FROM_LINK, false)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.navigation_add_car)

        navController = navHostFragment.navController
        // Passing intent.extras lets the start destination read the same keys as arguments.
        navController.setGraph(graph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // navController is assigned only in onCreate, which always runs before the state
        // callbacks, so this lateinit read finds it set. The key must match the one used in
        // onRestoreInstanceState.
        savedInstanceState.putBundle("add_car_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBundle returns null when nothing was stored under this key.
        navController.restoreState(savedInstanceState.getBundle("add_car_state"))
    }

    companion object {
        private const val IS_FROM_APPOINTMENT = "IS_FROM_APPOINTMENT"
        private const val IS_FROM_LINK = "IS_FROM_LINK"
        private const val VIN = "VIN"

        /**
         * Only the VIN may be null. putExtra stores the null as given, so getStringExtra returns
         * null in onCreate.
         */
        fun newIntent(
            activity: FragmentActivity,
            isFromAppointment: Boolean = false,
            vin: String? = null,
            isFromLink: Boolean = false
        ): Intent {
            val intent = Intent(activity, AddCarActivity::class.java)
            intent.putExtra(IS_FROM_APPOINTMENT, isFromAppointment)
            intent.putExtra(IS_FROM_LINK, isFromLink)
            intent.putExtra(VIN, vin)
            return intent
        }
    }
}
