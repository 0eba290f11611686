/*
 * Starts the driving-experience memories flow inside a nav host, fed by data passed in the
 * launching intent. newIntent packs an optional selected car item plus two lists into extras.
 * onCreate reads them back into the activity-scoped DrivingExperienceViewModel before setting the
 * navigation graph. The graph then receives the same extras as its start arguments.
 */
package qualaza.lamborghini.features.driving_experience.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.memories.Memory
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.features.driving_experience.DrivingExperienceViewModel
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class DrivingExperienceMemoriesActivity : Hilt_DrivingExperienceMemoriesActivity() {
    private val drivingExperienceViewModel by viewModels<DrivingExperienceViewModel>()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // binding.root is passed in after setContentView, so the configuration works on the view
        // tree that is actually shown.
        setUpFoldableConfiguration(viewGroup = binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.navigation_driving_experience_memories)
        // A missing extras bundle or missing key falls back to an empty list, so the ViewModel
        // lists are never null.
        drivingExperienceViewModel.memoryAlsoAvailable = intent.extras?.getParcelableArrayList<DrivingExperienceCarInfoItem>(MEMORY_ALSO_AVAILABLE) ?: emptyList()
        drivingExperienceViewModel.memories = intent.extras?.getParcelableArrayList<Memory>(COMPLETED_MEMORIES) ?: emptyList()
        // When newIntent was called without a car item, this extra holds null and null is what
        // gets selected.
        drivingExperienceViewModel.selectCarInfoItem(intent.getParcelableExtra(SELECTED_CAR_INFO_ITEM))

        // The ViewModel is filled before setGraph, which creates the start destination, so that
        // destination runs after the selection and lists are set.
        navController = navHostFragment.navController
        navController.setGraph(
            navGraph, intent.extras
        )
    }

    companion object {

        private const val SELECTED_CAR_INFO_ITEM = "SELECTED_CAR_INFO_ITEM"
        private const val MEMORY_ALSO_AVAILABLE = "MEMORY_ALSO_AVAILABLE"
        private const val COMPLETED_MEMORIES = "COMPLETED_MEMORIES"

        /**
         * Every parameter has a default, so callers can pass only the activity and get an intent
         * with a null item and two empty lists.
         */
        fun newIntent(
            activity: FragmentActivity,
            drivingExperienceCarInfoItem: DrivingExperienceCarInfoItem? = null,
            memoryAlsoAvailable: List<DrivingExperienceCarInfoItem> = emptyList(),
            completedMemories: List<Memory> = emptyList()
        ): Intent {
            val intent = Intent(activity, DrivingExperienceMemoriesActivity::class.java)
            intent.putExtra(SELECTED_CAR_INFO_ITEM, drivingExperienceCarInfoItem)
            // putParcelableArrayListExtra takes an ArrayList, so each incoming List is copied into
            // one.
            intent.putParcelableArrayListExtra(MEMORY_ALSO_AVAILABLE, ArrayList(memoryAlsoAvailable))
            intent.putParcelableArrayListExtra(COMPLETED_MEMORIES, ArrayList(completedMemories))
            return intent
        }
    }
}
