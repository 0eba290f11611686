/*
 * Hosts the units navigation graph in one activity and carries the controller's state across
 * re-creation. onCreate inflates the nav-host layout, finds the NavHostFragment and sets the graph
 * with the intent's extras. onSaveInstanceState stores the controller's saved state under a fixed
 * key, and onRestoreInstanceState reads that key back. Both callbacks rely on onCreate having
 * assigned navController already.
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
class YourExperienceUnitsActivity : Hilt_YourExperienceUnitsActivity() {
    /**
     * Set in onCreate, before the framework invokes the save and restore callbacks that use it.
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
        val navGraph = navInflater.inflate(R.navigation.navigation_your_experience_units)
        navController = navHostFragment.navController
        // intent.extras reach the start destination as arguments; they are null when only
        // newIntent built the intent.
        navController.setGraph(navGraph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Called after super so the framework's entries already sit in the bundle, and the
        // controller's bundle is added next to them.
        savedInstanceState.putBundle(
            "your_experience_units_state",
            navController.saveState(),
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Uses the same literal key as onSaveInstanceState; if the two differ, getBundle yields
        // null and the back stack is not restored.
        navController.restoreState(savedInstanceState.getBundle("your_experience_units_state"))
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperienceUnitsActivity::class.java,
        )
    }
}
