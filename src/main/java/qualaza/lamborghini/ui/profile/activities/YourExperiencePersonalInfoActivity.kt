/*
 * Hosts the personal-info navigation graph in one activity and keeps the controller's state across
 * re-creation. onCreate inflates the nav-host layout, finds the NavHostFragment and sets the graph
 * with the intent's extras. onSaveInstanceState writes the controller's saved state under a fixed
 * key, and onRestoreInstanceState reads it back under the same key. navController must already be
 * assigned by onCreate before either of those runs.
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
class YourExperiencePersonalInfoActivity : Hilt_YourExperiencePersonalInfoActivity() {
    /**
     * It has to be set in onCreate before the framework calls the save and restore callbacks
     * below, which both dereference it.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchDashboardNavbinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(launchDashboardNavbinding.root)
        setUpFoldableConfiguration(launchDashboardNavbinding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.navigation_your_experience_personal_info)
        navController = navHostFragment.navController
        // The start destination receives intent.extras, which are null for a bare newIntent
        // intent.
        navController.setGraph(navGraph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // super runs first so the framework's own state fills the bundle, then the controller's
        // bundle is added alongside it.
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBundle("your_experience_personal_info_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The key must match the one written in onSaveInstanceState exactly; a different key makes
        // getBundle return null, and the navigation state is not brought back.
        navController.restoreState(savedInstanceState.getBundle("your_experience_personal_info_state"))
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperiencePersonalInfoActivity::class.java,
        )
    }
}
