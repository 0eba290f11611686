/*
 * Places the notification navigation graph in one activity. onCreate inflates the shared nav-host
 * layout, looks up the NavHostFragment and installs the graph, forwarding the intent's extras to
 * the start destination. newIntent creates the explicit intent with no extras attached.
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
class YourExperienceNotificationActivity : Hilt_YourExperienceNotificationActivity() {
    /**
     * Assigned in onCreate and unused by other members here.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchDashboardNavbinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(launchDashboardNavbinding.root)
        setUpFoldableConfiguration(launchDashboardNavbinding.root)

        // Must come after setContentView, since this id has to resolve to a NavHostFragment in the
        // inflated layout; otherwise the cast throws.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.navigation_your_experience_notification)
        navController = navHostFragment.navController
        // intent.extras serve as start arguments. They are null unless the caller adds extras to
        // the newIntent result.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperienceNotificationActivity::class.java,
        )
    }
}
