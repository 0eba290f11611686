/*
 * Hosts the driving-experience screens in one activity. onCreate inflates a nav-host layout and
 * loads the view model with car info items, the VIN and the link flag from the launching intent.
 * It then inflates the navigation graph, sets its start destination and passes the intent extras
 * to it. newIntent builds the intent these extras come from.
 */
package qualaza.lamborghini.features.driving_experience

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DrivingExperienceActivity : Hilt_DrivingExperienceActivity() {

    private lateinit var navController: NavController
    private val viewModel: DrivingExperienceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        viewModel.populatedCarInfoItems()
        // A missing "vin" extra falls back to an empty string.
        val savedVin = intent.getStringExtra("vin") ?: ""
        viewModel.savedVin = savedVin
        viewModel.isFromLink = intent.getBooleanExtra(IS_FROM_LINK, false)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.navigation_driving_experience)
        navController = navHostFragment.navController
        // The start destination is set in code before setGraph, so it replaces whatever start the
        // graph resource declares.
        navGraph.setStartDestination(R.id.drivingExperienceFragment)
        // The intent extras become the start destination's arguments, so the fragment also
        // receives "vin" and IS_FROM_LINK.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        private const val IS_FROM_LINK = "IS_FROM_LINK"

        /**
         * Returns intent to launch this activity.
         */
        fun newIntent(
            activity: FragmentActivity,
            vin: String? = null,
            isFromLink: Boolean? = false
        ): Intent {
            // If vin is null, it is stored as a null extra, which onCreate then reads as an empty
            // string.
            return Intent(activity, DrivingExperienceActivity::class.java).apply {
                putExtra("vin", vin)
                putExtra(IS_FROM_LINK, isFromLink)
            }
        }
    }
}
