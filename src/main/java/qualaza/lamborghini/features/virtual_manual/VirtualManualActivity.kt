/*
 * Serves as the entry screen for the virtual manual. Callers build the Intent through newIntent.
 * onCreate copies the extras into the shared VirtualManualViewModel and starts loading. It then
 * attaches the navigation graph, passing the same extras bundle, so the start destination can read
 * any of these keys it declares as arguments.
 */
package qualaza.lamborghini.features.virtual_manual

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VirtualManualActivity : Hilt_VirtualManualActivity() {

    private val virtualManualViewModel: VirtualManualViewModel by viewModels()

    companion object {
        private const val VIN = "VIN"
        private const val ORDER_NUMBER = "ORDER_NUMBER"
        private const val IS360 = "IS360"
        private const val IS_FROM_IDP = "IS_FROM_IDP"
        // isFromIDP defaults to false, and every value is stored under the private key constants
        // that onCreate reads back.
        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            orderNumber: String,
            is360: Boolean,
            isFromIDP: Boolean = false,
        ) =
            Intent(
                activity,
                VirtualManualActivity::class.java
            ).apply {
                putExtra(VIN, vin)
                putExtra(ORDER_NUMBER, orderNumber)
                putExtra(IS360, is360)
                putExtra(IS_FROM_IDP, isFromIDP)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        // Missing extras fall back to an empty string or false, so the view model never receives
        // null here.
        virtualManualViewModel.vin = intent.getStringExtra(VIN) ?: ""
        virtualManualViewModel.orderNumber = intent.getStringExtra(ORDER_NUMBER) ?: ""
        virtualManualViewModel.is360 = intent.getBooleanExtra(IS360, false)
        // The three fields are assigned first, so they already hold the intent values when loading
        // starts.
        virtualManualViewModel.loadData(intent.getBooleanExtra(IS_FROM_IDP, false))

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.virtual_manual_graph)
        // The graph is set in code rather than from the layout so that the intent extras can be
        // passed as the start destination's arguments.
        navHostFragment.navController.setGraph(graph, intent.extras)
    }
}
