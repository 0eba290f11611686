/*
 * Hosts the car removal flow in a navigation host and picks its first screen from the launching
 * intent. newIntent packs a dashboard flag and an optional ownership. onCreate copies that
 * ownership into the activity-scoped CarRemovalViewModel, which the flow's fragments share. It
 * then starts the garage graph at buyer selection when the flag is set, and at car selection
 * otherwise.
 */
package qualaza.lamborghini.ui.garage.removecar

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RemoveOwnershipActivity : Hilt_RemoveOwnershipActivity() {

    /**
     * Set in onCreate and read by the save and restore callbacks below, so it must be assigned
     * before either of them runs.
     */
    private lateinit var navController: NavController
    /**
     * Scoped to this activity, so fragments that use activityViewModels receive this same
     * instance.
     */
    private val carRemovalViewModel: CarRemovalViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        val nav = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph =  nav.navController.navInflater.inflate(R.navigation.navigation_garage)
        navController = nav.navController

        // Stays null when the intent was built without an ownership.
        carRemovalViewModel.selectedOwnership = intent.getParcelableExtra(OWNERSHIP)
        // For example, newIntent(activity, true, o) starts at selectBuyerFragment, while the
        // defaults start at selectCarToRemoveFragment. This must happen before setGraph, which
        // reads the start destination.
        graph.setStartDestination(if(intent.getBooleanExtra(FROM_DASHBOARD, false)) R.id.selectBuyerFragment else R.id.selectCarToRemoveFragment)

        // The intent extras become the arguments of the start destination.
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        private const val FROM_DASHBOARD = "FROM_DASHBOARD"
        private const val OWNERSHIP = "OWNERSHIP"

        fun newIntent(
            activity: FragmentActivity,
            isFromDashboard: Boolean = false,
            ownership: Ownership? = null
        ): Intent {
            return Intent(activity, RemoveOwnershipActivity::class.java)
                .putExtra(FROM_DASHBOARD, isFromDashboard)
                .putExtra(OWNERSHIP, ownership)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onRestoreInstanceState, or the saved navigation state
        // is not found.
        outState.putBundle("RemoveOwnershipActivity_sate", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navController.restoreState(savedInstanceState.getBundle("RemoveOwnershipActivity_sate"))
    }
}
