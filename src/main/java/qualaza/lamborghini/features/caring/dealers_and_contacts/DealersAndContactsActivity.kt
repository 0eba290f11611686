/*
 * Hosts the dealers-and-contacts navigation graph in an activity. onCreate inflates a layout that
 * holds a NavHostFragment, inflates the graph and sets it with the launching intent's extras as
 * the start destination's arguments. newIntent adds no extras, so a caller must add any arguments
 * the start destination requires.
 */
package qualaza.lamborghini.features.caring.dealers_and_contacts

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DealersAndContactsActivity : Hilt_DealersAndContactsActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        // The cast throws if the layout has no nav_host_fragment or that fragment is not a
        // NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val navGraph = inflater.inflate(R.navigation.navigation_dealers_and_contacts)
        navController = navHostFragment.navController
        // Passing intent.extras here is what delivers the activity's arguments to the graph's
        // first screen.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        fun newIntent(activity: FragmentActivity): Intent = Intent(activity,
                DealersAndContactsActivity::class.java)
    }
}
