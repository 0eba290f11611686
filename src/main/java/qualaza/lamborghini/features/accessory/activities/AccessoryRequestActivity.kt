/*
 * Runs the accessory request screen. newIntent packs the button data, an optional ownership, the
 * accessory list and an optional entry point into extras. onCreate unpacks them into the
 * activity-scoped AccessoryViewModel, calls getDealers, and only then sets the navigation graph,
 * so the graph's start destination is created after that shared state is in place.
 */
package qualaza.lamborghini.features.accessory.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.model.network.SfdcButton
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.features.accessory.model.Accessory
import qualaza.lamborghini.features.accessory.model.AccessoryEntryPoint
import qualaza.lamborghini.features.accessory.view_models.AccessoryViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AccessoryRequestActivity : Hilt_AccessoryRequestActivity() {

    /**
     * Scoped to this activity, so fragments that ask for the activity's view model share this
     * instance and the values set in onCreate.
     */
    private val accessoryViewModel: AccessoryViewModel by viewModels()
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        // The cast requires the layout to host a NavHostFragment under nav_host_fragment; the
        // graph inflated below is attached only at the end of onCreate.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.navigation_accessory)

        //Pass the sfdc_button data to the ViewModel
        accessoryViewModel.sfdcButtonData = intent.getParcelableExtra<SfdcButton>(SFDC_BUTTON_DATA)

        //Pass the ownership and set it in ViewModel
        val ownership: Ownership? = intent.getParcelableExtra(ACCESSORY_OWNERSHIP)
        accessoryViewModel.selectedAccessoryOwnership = ownership
        // A preset ownership locks the choice: launching with an ownership gives
        // canSelectOwnership false, while launching without one stores null and gives true.
        accessoryViewModel.canSelectOwnership = ownership == null

        //Pass the accessories to View Model, or an empty list if none were given
        val accessories = intent.getParcelableArrayListExtra<Accessory>(ACCESSORIES)
        accessoryViewModel.accessories = accessories ?: emptyList()

        // Missing extras or a missing key both yield null here.
        accessoryViewModel.accessoryEntryPoint = intent.extras?.getSerializable(ACCESSORY_ENTRY_POINT) as AccessoryEntryPoint?

        accessoryViewModel.getDealers()

        navController = navHostFragment.navController
        // Passing intent.extras also hands every launch extra to the start destination as its
        // arguments.
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        fun newIntent(
            activity: FragmentActivity,
            sfdcButtonData: SfdcButton?,
            accessoryOwnership: Ownership? = null,
            accessories: List<Accessory> = emptyList(),
            accessoryEntryPoint: AccessoryEntryPoint? = null,
        ): Intent {
            return Intent(
                activity,
                AccessoryRequestActivity::class.java
            ).apply {
                putExtra(SFDC_BUTTON_DATA, sfdcButtonData)
                putExtra(ACCESSORY_OWNERSHIP, accessoryOwnership)
                // The list is copied because this extra API takes an ArrayList; the empty default
                // still writes an empty list.
                putParcelableArrayListExtra(ACCESSORIES, ArrayList(accessories))
                putExtra(ACCESSORY_ENTRY_POINT,accessoryEntryPoint)

            }
        }

        /**
         * The same private constants are used for writing in newIntent and reading in onCreate, so
         * the two sides stay matched.
         */
        private const val SFDC_BUTTON_DATA = "SDFC_BUTTON_DATA"
        private const val ACCESSORY_OWNERSHIP = "ACCESSORY_OWNERSHIP"
        private const val ACCESSORIES = "ACCESSORIES"
        private const val ACCESSORY_ENTRY_POINT = "ACCESSORY_ENTRY_POINT"

    }
}
