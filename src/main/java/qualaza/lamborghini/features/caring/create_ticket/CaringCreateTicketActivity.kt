/*
 * Hosts the ticket-creation navigation flow. It inflates a nav-host layout, applies the foldable
 * setup and attaches the navigation_caring_create_ticket graph. It owns the CaringTicketViewModel
 * instance that the flow's fragments share, and seeds that view model from two intent extras.
 * newIntent adds no extras, so an activity started only through it gets isFromSettingsDashboard
 * false and qualaZa null.
 */
package qualaza.lamborghini.features.caring.create_ticket

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.UIutils
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CaringCreateTicketActivity : FragmentActivity() {

    private val viewModel: CaringTicketViewModel by viewModels()
    /**
     * Assigned in onCreate and kept for the activity's lifetime.
     */
    private lateinit var navController: NavController

    companion object {

        fun newIntent(activity: FragmentActivity): Intent {
            return Intent(activity, CaringCreateTicketActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UIutils.setUpFoldableConfiguration(binding.root, this)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph =
            navHostFragment.navController.navInflater.inflate(R.navigation.navigation_caring_create_ticket)

        navController = navHostFragment.navController

        // The launching intent's extras become the start destination's arguments; with no extras,
        // the destination falls back to its argument defaults.
        navController.setGraph(graph, intent.extras)

        // A missing flag reads as false, and a missing qualaZa extra leaves that field null.
        viewModel.isFromSettingsDashboard = intent.getBooleanExtra("isFromSettingsDashboard", false)
        viewModel.qualaZa = intent.getParcelableExtra("qualaZa")
    }
}
