/*
 * Presents the terms navigation graph in one activity. onCreate inflates the shared nav-host
 * layout, fetches the NavHostFragment's controller and sets the graph, passing the intent's extras
 * as start arguments. newIntent makes the explicit intent callers use.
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
class YourExperienceTermsActivity : Hilt_YourExperienceTermsActivity() {
    /**
     * Assigned in onCreate and not read elsewhere in this class.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchDashboardNavbinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(launchDashboardNavbinding.root)
        setUpFoldableConfiguration(launchDashboardNavbinding.root)

        // Valid only after setContentView inflates a NavHostFragment under this id; a missing one
        // fails the cast.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.navigation_your_experience_terms)
        navController = navHostFragment.navController
        // Extras from the launching intent become the first screen's arguments; an intent made by
        // newIntent carries none, so the value is null.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperienceTermsActivity::class.java,
        )
    }
}
