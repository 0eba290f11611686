/*
 * Shows the delete-account navigation graph in one activity. onCreate inflates the shared nav-host
 * layout, finds the NavHostFragment and gives its controller the graph along with the intent's
 * extras. newIntent returns a plain explicit intent, so callers add any arguments themselves.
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
class YourExperienceDeleteAccountActivity : Hilt_YourExperienceDeleteAccountActivity() {
    /**
     * Initialised once in onCreate and not read afterwards in this class.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchDashboardNavbinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(launchDashboardNavbinding.root)
        setUpFoldableConfiguration(launchDashboardNavbinding.root)

        // Depends on setContentView having just inflated a layout that holds a NavHostFragment
        // with this id; the cast throws if it is absent or of another type.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.navigation_your_experience_delete_account)
        navController = navHostFragment.navController
        // The start destination's arguments come from intent.extras. These are null when the
        // intent comes straight from newIntent.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperienceDeleteAccountActivity::class.java,
        )
    }
}
