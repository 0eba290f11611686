/*
 * Hosts the navigation graph for the experience change-password flow inside a single
 * NavHostFragment. onCreate inflates the graph and hands the launch extras to it as start
 * arguments. The navigation controller's state is saved to the instance bundle under a dedicated
 * key and restored from that key. Callers get the launch intent from newIntent.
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
class YourExperienceChangePasswordActivity :
    Hilt_YourExperienceChangePasswordActivity() {

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(
            R.navigation.navigation_your_experience_change_password
        )
        navController = navHostFragment.navController
        // The extras become the start destination's arguments; they are null when launched through
        // newIntent, which adds none.
        navController.setGraph(graph, intent.extras)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Uses a key specific to this activity, so this state stays separate from the entries
        // written by super.
        savedInstanceState.putBundle(
            "your_experience_change_password_state",
            navController.saveState()
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // getBundle returns null when the key is missing, for example if no state was saved.
        navController.restoreState(
            savedInstanceState.getBundle(
                "your_experience_change_password_state"
            )
        )
    }

    companion object {
        fun newIntent(activity: FragmentActivity): Intent {
            // No extras are added, so the start destination receives null arguments.
            return Intent(activity, YourExperienceChangePasswordActivity::class.java)
        }
    }
}
