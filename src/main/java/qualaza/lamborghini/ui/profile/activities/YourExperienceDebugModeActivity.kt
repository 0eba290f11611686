/*
 * Opens the debug-mode navigation graph in one activity. onCreate inflates the shared nav-host
 * layout, gets the NavHostFragment's controller and sets the graph. The caller's intent extras
 * serve as the start destination's arguments. newIntent supplies the explicit intent without
 * adding any extras.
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
class YourExperienceDebugModeActivity : Hilt_YourExperienceDebugModeActivity() {
    /**
     * Set in onCreate. No other member of this class uses it.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchDashboardNavbinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(launchDashboardNavbinding.root)
        setUpFoldableConfiguration(launchDashboardNavbinding.root)

        // This is valid only after setContentView has inflated a layout holding a NavHostFragment
        // under this id; otherwise the cast throws.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.navigation_your_experience_debug_mode)
        navController = navHostFragment.navController
        // Extras placed on the launching intent reach the first screen as its arguments. Without
        // them, null is passed.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperienceDebugModeActivity::class.java,
        )
    }
}
