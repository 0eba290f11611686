/*
 * Hosts the country-and-language navigation graph inside a single activity. onCreate inflates the
 * shared nav-host layout, finds its NavHostFragment and installs the graph on that fragment's
 * controller. The launching intent's extras are handed to the graph's start destination. newIntent
 * builds the explicit intent other screens use to open it.
 */
package qualaza.lamborghini.ui.profile.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class YourExperienceCountryLanguageActivity : Hilt_YourExperienceCountryLanguageActivity() {
    /**
     * Assigned in onCreate and read nowhere else in this class.
     */
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val launchDashboardNavbinding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(launchDashboardNavbinding.root)
        setUpFoldableConfiguration(launchDashboardNavbinding.root)

        // The lookup must follow setContentView, because the fragment with this id is expected in
        // the layout just inflated. A missing or differently typed fragment makes the cast throw.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val navGraph =
            navInflater.inflate(R.navigation.navigation_your_experience_country_and_language)
        navController = navHostFragment.navController
        // intent.extras become the start destination's arguments. With an intent made only by
        // newIntent they are null.
        navController.setGraph(navGraph, intent.extras)
    }

    companion object {
        fun newIntent(activity: FragmentActivity) = Intent(
            activity,
            YourExperienceCountryLanguageActivity::class.java,
        )
    }
}
