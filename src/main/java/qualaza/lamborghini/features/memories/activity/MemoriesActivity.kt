/*
 * Hosts the memory save-details navigation graph in a single activity. onCreate inflates
 * memory_save_details_graph and passes the launch intent's extras as its start arguments, so the
 * carVin and memoryId put in by newIntent reach the start destination. The nav controller's state
 * is saved and restored under "memories_state".
 */
package qualaza.lamborghini.features.memories.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MemoriesActivity : Hilt_MemoriesActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Runs after setContentView, so the root view is already attached when it is set up.
        setUpFoldableConfiguration(binding.root)

        val host = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val navGraph = host.navController.navInflater.inflate(R.navigation.memory_save_details_graph)

        navController = host.navController

        // Passing intent.extras here is how the extras from newIntent reach the graph's first
        // screen.
        navController.setGraph(navGraph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putBundle("memories_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onRestoreInstanceState is called after onCreate, so navController has already been
        // assigned here.
        navController.restoreState(savedInstanceState.getBundle("memories_state"))
    }

    companion object {
        private const val VIN = "carVin"
        private const val MEMORY_ID = "memoryId"

        /**
         * The extra keys must match the graph's argument names, because the extras become the
         * start destination's arguments.
         */
        fun newIntent(activity: FragmentActivity, vin: String, memoryId: Int): Intent =
            Intent(activity, MemoriesActivity::class.java).apply {
                putExtra(VIN, vin)
                putExtra(MEMORY_ID, memoryId)
            }
    }
}
