/*
 * Hosts the full-screen gallery navigation graph and hands its start destination the Activity's
 * intent extras as arguments. onCreate inflates gallery_show_graph and sets it on the
 * NavHostFragment's controller. The two state callbacks save and restore the controller's state
 * under "gallery_state". The companion builds the launching Intent with the same argument keys
 * that GalleryFragment.startTransition puts in its Bundle, so both entry points feed the same
 * graph. onRestoreInstanceState runs after onCreate in the Android lifecycle, so the lateinit
 * controller is set by then.
 */
package qualaza.lamborghini.features.memories.gallery

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GalleryActivity : Hilt_GalleryActivity() {

    private lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        // The NavHostFragment must exist in the inflated layout under nav_host_fragment, or this
        // cast throws.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val graph = inflater.inflate(R.navigation.gallery_show_graph)

        navController = navHostFragment.navController

        val bundle = intent.extras
        // Passing the extras here makes them the start destination's arguments, e.g. "pictures"
        // and "startPosition".
        navController.setGraph(graph, bundle)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // saveState may return null; putBundle accepts null, and restoreState then receives null
        // on the way back.
        val navBundle = navController.let { navController.saveState() }

        savedInstanceState.putBundle("gallery_state", navBundle)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        navController.restoreState(savedInstanceState.getBundle("gallery_state"))
    }

    companion object {
        /**
         * The Intent carries no menu but a save menu, and the caller's flags for dot display and
         * flow origin; position is the index of the first image to show within item.
         */
        fun newIntent(activity: FragmentActivity, item: List<GalleryImage>, position: Int,showDotWithOneItem:Boolean = false, isFromTicketFlow: Boolean): Intent {
            val intent = Intent(activity, GalleryActivity::class.java)
            // The list becomes a Parcelable array because GalleryImage implements Parcelable by
            // hand.
            intent.putExtra("pictures", item.toTypedArray())
            intent.putExtra("startPosition", position)
            intent.putExtra("shouldHaveMenu", false)
            intent.putExtra("isFromDashboard", false)
            intent.putExtra("isFromTicketFlow", isFromTicketFlow)
            intent.putExtra("shouldHaveSaveMenu", true)
            intent.putExtra("showDotWithOneItem", showDotWithOneItem)
            return intent
        }
    }
}
