/*
 * Hosts the dealers navigation graph inside a single nav-host layout and starts it with the
 * caller's intent extras as its arguments. Callers build the launch intent with newIntent, which
 * writes every option under a fixed key. onCreate inflates the graph and sets it on the
 * controller. The controller's back stack is then saved and restored across recreation under its
 * own bundle key.
 */
package qualaza.lamborghini.features.dealers.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DealersActivity : Hilt_DealersActivity() {
    /**
     * Assigned in onCreate. onSaveInstanceState and onRestoreInstanceState both run after onCreate
     * in the activity lifecycle, so they always see it initialized.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        // The cast assumes the fragment with this id in the inflated layout is a NavHostFragment;
        // any other fragment type throws here.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.navigation_dealers)

        navController = navHostFragment.navController
        // The intent extras become the start destination's arguments, so the keys written by
        // newIntent are the names that destination reads.
        navController.setGraph(graph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stores the controller's state under a separate key so it sits beside the activity's own
        // saved state without clashing.
        savedInstanceState.putBundle("dealers_nav_state", navController.saveState())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBundle returns null when the key is absent, and that null is passed straight to
        // restoreState.
        navController.restoreState(savedInstanceState.getBundle("dealers_nav_state"))
    }

    companion object {
        private const val FRAGMENT_TITLE = "fragmentTitle"
        private const val IS_FILTER_ENABLED = "isFilterEnabled"
        private const val HEADER = "header"
        private const val IS_NO_FAVOURITE_FOUND = "isNoFavouriteFound"
        private const val SERVICE_LIST = "serviceList"
        private const val SELECT_AND_SEND_BACK = "isSelectAndSendBack"
        private const val IS_GOOGLE_SEARCH = "isGoogleSearch"
        private const val SELECTED_DEALER_ID = "selectedDealerId"
        /**
         * Only fragmentTitle, isFilterEnabled and header must be given; the other options fall
         * back to their defaults when omitted. Nullable header and selectedDealerId are still
         * written, so the keys exist even when their value is null.
         */
        fun newIntent(
            activity: FragmentActivity,
            fragmentTitle: String,
            isFilterEnabled: Boolean,
            header: String?,
            isNoFavouriteFound: Boolean = false,
            serviceList: List<String> = listOf(),
            isSelectAndSendBack: Boolean = false,
            isGoogleSearch: Boolean = false,
            selectedDealerId: String? = null,
        ): Intent {
            return Intent(activity, DealersActivity::class.java).apply {
                putExtra(FRAGMENT_TITLE, fragmentTitle)
                putExtra(IS_FILTER_ENABLED, isFilterEnabled)
                putExtra(HEADER, header)
                putExtra(SELECT_AND_SEND_BACK, isSelectAndSendBack)
                putExtra(IS_NO_FAVOURITE_FOUND, isNoFavouriteFound)
                // Converted to an array so it is stored as a String array extra; an empty list
                // becomes an empty array.
                putExtra(SERVICE_LIST, serviceList.toTypedArray())
                putExtra(IS_GOOGLE_SEARCH, isGoogleSearch)
                putExtra(SELECTED_DEALER_ID, selectedDealerId)
            }
        }
    }
}
