/*
 * Runs the forced-enrollment navigation flow inside one activity. onCreate inflates the nav-host
 * layout and loads the forced-enrollment graph, using the launching intent's extras as its start
 * arguments. It then copies enrollment settings from those extras into the activity-scoped
 * EnrollmentViewModel. newIntent adds no extras, so the caller supplies them.
 */
package qualaza.lamborghini.features.car_services.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.features.car_services.models.ForcedEnrollmentState
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForceEnrollmentActivity : Hilt_ForceEnrollmentActivity() {
    private lateinit var navController: NavController
    private val enrollmentViewModel : EnrollmentViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        val navHostFragment = this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.navigation_force_enrollment)
        navController = navHostFragment.navController
        // Passing intent.extras makes them the start destination's arguments.
        navController.setGraph(graph,intent.extras)
        //EnrollmentConfig
        val vin = intent.getStringExtra("vin")
        val orderID = intent.getStringExtra("orderNumber")
        // A non-empty VIN takes priority; otherwise the order number is used, and it may be null.
        enrollmentViewModel.setOwnershipToEnroll(if (!vin.isNullOrEmpty()) vin else orderID)
        val forceEnrollmentState = intent.getStringExtra("forceEnrollmentState")
        // A missing state extra is passed on as an empty string, not null.
        enrollmentViewModel.forceEnrollmentState = ForcedEnrollmentState.getByValue(forceEnrollmentState ?: "")
        // isFromHome is read only for CAN_BE_REQUESTED; any other state leaves the view model's
        // current value unchanged.
        if( enrollmentViewModel.forceEnrollmentState == ForcedEnrollmentState.CAN_BE_REQUESTED) {
            enrollmentViewModel.isFromHomeForceEnrollment = intent.getBooleanExtra("isFromHome", false)
        }
    }
    companion object{
        fun newIntent(activity : FragmentActivity): Intent {
            return Intent(activity, ForceEnrollmentActivity::class.java)
        }

    }
}
