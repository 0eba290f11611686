/*
 * Hosts the media gallery screens: it inflates a layout holding a nav host, locks the screen to
 * portrait, copies the launch extras into MediaGalleryViewModel and then installs the media
 * gallery navigation graph. Launchers build the Intent with newIntent, whose extra keys must match
 * the ones read in onCreate.
 */
package qualaza.lamborghini.features.media_gallery

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.features.media_gallery.view_model.MediaGalleryViewModel
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent

@AndroidEntryPoint
class MediaGalleryActivity : Hilt_MediaGalleryActivity() {
    private lateinit var navController: NavController
    private val viewModel: MediaGalleryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // coming from IDP: download the Thron media for the order, otherwise work with the saved VIN
        val isComingFromIdp = intent.extras?.getBoolean("fromIdp") == true
        // getBoolean returns false when fromIdp is absent or null, so only an explicit true takes
        // this branch, and newIntent passes true unless told otherwise.
        if (isComingFromIdp) {
            // A missing orderId becomes an empty string, which is still handed to the download.
            val orderId = intent?.extras?.getString("orderId").orEmpty()
            viewModel.downloadThronImagesForOrderId(orderId)
            viewModel.tagFromIDP = intent?.extras?.getString("tag").orEmpty()
            viewModel.orderID = (intent?.extras?.getString("orderId").orEmpty())
        } else {
            val vin = intent?.extras?.getString("vin").orEmpty()
            viewModel.savedVin = vin
        }

        // This lookup only works after setContentView, because the nav host fragment exists only
        // once the layout is inflated.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        val graph = navInflater.inflate(R.navigation.navigation_media_gallery)
        navController = navHostFragment.navController
        // The same launch extras become the start destination's arguments, so that screen can read
        // orderId, tag, vin and fromIdp as well.
        navController.setGraph(graph, intent.extras)
    }

    companion object {
        /**
         * Every argument is written even when it is null, so a caller who wants the VIN branch
         * must pass fromIdp as false or null.
         */
        fun newIntent(
            activity: FragmentActivity,
            orderId: String? = null,
            tag: String? = null,
            vin: String? = null,
            fromIdp: Boolean? = true,
        ): Intent {
            return Intent(activity, MediaGalleryActivity::class.java).apply {
                putExtra("orderId", orderId)
                putExtra("tag", tag)
                putExtra("vin", vin)
                putExtra("fromIdp", fromIdp)
            }
        }
    }
}
