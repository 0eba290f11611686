/*
 * Hosts the Board Diaries trip list navigation graph and passes it the launch parameters.
 * newIntent packs the options into extras. onCreate copies them into the shared view model and
 * picks the graph's start destination. When a dashboard launch brings trips, it starts diary
 * creation once and opens the loading screen; otherwise it opens the filter list. The navigation
 * state is saved and restored under one bundle key.
 */
package qualaza.lamborghini.features.board_diaries.trip_list

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.board_diaries.BDTripEntity
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BDTripListActivity : Hilt_BDTripListActivity() {

    /**
     * Activity-scoped view model, shared by every destination in the hosted graph through the
     * activity.
     */
    private val viewModel: BDTripListViewModel by viewModels()
    /**
     * Assigned in onCreate, which runs before onSaveInstanceState and onRestoreInstanceState, so
     * those callbacks can read it.
     */
    private lateinit var navController: NavController

    companion object {
        private const val VIN = "VIN"
        private const val IS_CREATE_DIARY = "IS_CREATE_DIARY"
        private const val LIST_TRIP = "LIST_TRIP"
        private const val BD_ID = "BD_ID"
        private const val SHOW_CLOSE_ICON = "SHOW_CLOSE_ICON"
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            isCreateDiary: Boolean = false,
            listTrip: List<BDTripEntity> = emptyList(),
            bdId: String? = null,
            showCloseIcon: Boolean = true
        ) =
            Intent(activity, BDTripListActivity::class.java).apply {
                putExtra(VIN, vin)
                putExtra(IS_CREATE_DIARY, isCreateDiary)
                putExtra(BD_ID, bdId)
                // The extra needs an ArrayList, so the list is copied; an empty list is still
                // stored, not omitted.
                putParcelableArrayListExtra(LIST_TRIP, ArrayList(listTrip))
                putExtra(SHOW_CLOSE_ICON, showCloseIcon)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        // Missing extras leave an empty VIN rather than null.
        viewModel.vin = intent.extras?.getString(VIN) ?: ""
        viewModel.diaryId = intent?.extras?.getString(BD_ID)
        viewModel.isCreateFromDashboard = intent.extras?.getBoolean(IS_CREATE_DIARY, false) ?: false
        viewModel.showCloseIcon = intent.extras?.getBoolean(SHOW_CLOSE_ICON) ?: true
        // Null when the extra is absent, which the check below treats like an empty list.
        val listTripFromDiary = intent.extras?.getParcelableArrayList<BDTripEntity>(LIST_TRIP)
        viewModel.setListTripsFromDiary(listTripFromDiary)
        val navHostFragment =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        val navInflater = navHostFragment.navController.navInflater
        val graph =
            navInflater.inflate(R.navigation.navigation_board_diaries_trip_list)
        navController = navHostFragment.navController

        // Example: isCreateDiary true with two trips starts at boardDiariesLoading; true with no
        // trips, or false, starts at bdListFilter.
        if (viewModel.isCreateFromDashboard) {
            if (listTripFromDiary.isNullOrEmpty()) {
                graph.setStartDestination(R.id.bdListFilter)
            } else {
                // Only on a fresh launch, so recreating the activity (for example on rotation)
                // does not start diary creation a second time.
                if (savedInstanceState == null) {
                    viewModel.createBoardDiaries(listTripFromDiary)
                }
                graph.setStartDestination(R.id.boardDiariesLoading)
            }
        } else {
            graph.setStartDestination(R.id.bdListFilter)
        }
        // The intent extras also become the start destination's arguments.
        navController.setGraph(graph, intent.extras)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is built from the class name; onRestoreInstanceState must read the same key.
        outState.putBundle("${this::class.java.simpleName}_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedNavigationState =
            savedInstanceState.getBundle("${this::class.java.simpleName}_state")
        navController.restoreState(savedNavigationState)
    }

}
