/*
 * Hosts the caring tickets navigation graph in one activity and picks its start screen from the
 * launch extras. newIntent writes the profile flag and the ticket string. onCreate reads them
 * back, fills the activity-scoped view model and starts the detail request. Only then does it set
 * the graph, so the chosen start fragment receives the extras as its arguments.
 */
package qualaza.lamborghini.features.caring.my_tickets

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.features.caring.view_models.CaringTicketViewModel
import dagger.hilt.android.AndroidEntryPoint
import androidx.navigation.NavController

@AndroidEntryPoint
class CaringMyTicketsActivity : Hilt_CaringMyTicketsActivity() {

    private lateinit var navController: NavController

    private val viewModel: CaringTicketViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityWithNavHostBinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        val navHostFragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.navigation_caring_my_tickets)
        navController = navHostFragment.navController
        // A non-null TICKET becomes the current case and its detail is requested at once; a
        // missing or null ticket skips both steps.
        intent.extras?.getString(TICKET)?.let {
            viewModel.currentCaseId = it
            viewModel.getCaringDetail(it)
        }
        // FROMPROFILE true opens the details screen and sets isFromProfile; false, or no extras at
        // all (which gives a null Boolean), opens the ticket list instead.
        navGraph.setStartDestination(
            when (intent.extras?.getBoolean(
                FROMPROFILE,
                false
            )) {
                true -> {
                    viewModel.isFromProfile = true
                    R.id.caringMyTicketsDetailsFragment
                }

                else -> R.id.caringMyTicketsFragment
            }
        )
        // newIntent never writes this key, so it stays false unless the caller adds it to the
        // intent.
        viewModel.goToMyTickets = intent.getBooleanExtra("goToMyTickets", false)
        // This must run after setStartDestination, or the graph's default start screen is used;
        // the launch extras become the start destination's arguments.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        private const val FROMPROFILE = "FROM_PROFILE"
        private const val TICKET = "TICKET"

        fun newIntent(
            activity: FragmentActivity,
            fromProfile: Boolean = false,
            ticketString: String? = null,
        ): Intent = Intent(activity, CaringMyTicketsActivity::class.java).apply {
            putExtra(FROMPROFILE, fromProfile)
            putExtra(TICKET, ticketString)
        }
    }
}
