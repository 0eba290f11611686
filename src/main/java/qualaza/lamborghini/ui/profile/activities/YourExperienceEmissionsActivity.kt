/*
 * Runs the emissions navigation graph in one activity. onCreate inflates the shared nav-host
 * layout, takes the NavHostFragment's controller and sets the graph with the intent's extras as
 * start arguments. newIntent gives callers an explicit intent that carries no extras.
 */
package qualaza.lamborghini.ui.profile.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class YourExperienceEmissionsActivity : Hilt_YourExperienceEmissionsActivity() {
    /**
     * Filled in during onCreate. Nothing else in this class touches it.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchDashboardNavbinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(launchDashboardNavbinding.root)
        setUpFoldableConfiguration(launchDashboardNavbinding.root)

        // Works only after setContentView, which must inflate a NavHostFragment with this id; a
        // null or other fragment fails the cast.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.navigation_your_experience_emissions)
        navController = navHostFragment.navController
        // Whatever extras the caller put on the intent are passed to the start destination; none
        // yields null arguments.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperienceEmissionsActivity::class.java,
        )
    }
}
