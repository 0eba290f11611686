/*
 * Switches the host window into an edge-to-edge panorama mode each time a subclass fragment
 * resumes. It also gives subclasses helpers to push toolbar buttons below the system bars and to
 * report whether the device declares a gyroscope. The display code branches on API level 30, using
 * insets APIs there and older window flags below it.
 */
package qualaza.lamborghini.features.virtual_manual.panorama

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Button

import androidx.core.content.ContextCompat

import qualaza.lamborghini.R
import qualaza.lamborghini.features.virtual_manual.BaseVirtualManualFragment

import dev.chrisbanes.insetter.applyInsetter

/**
 * Base panorama fragment
 */
abstract class BasePanoramaFragment : BaseVirtualManualFragment() {

    /**
     * Window setup runs before super.onResume, so the theme and bar settings are reapplied on
     * every return to the fragment, not only the first.
     */
    override fun onResume() {
        hideSystemUI()
        super.onResume()
    }

    /**
     * Set fullscreen mode
     */
    private fun hideSystemUI() {
        requireActivity().setTheme(R.style.PanoramaTheme)
        // On API 30 and later, content is laid out behind transparent bars and only the navigation
        // bar is hidden, so the status bar stays visible but see-through; a swipe shows hidden
        // bars briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().window.setDecorFitsSystemWindows(false)
            requireActivity().window.insetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

            requireActivity().window.statusBarColor =
                ContextCompat.getColor(requireContext(), R.color.transparent)
            requireActivity().window.navigationBarColor =
                ContextCompat.getColor(requireContext(), R.color.transparent)
            requireActivity().window.insetsController?.hide(WindowInsets.Type.navigationBars())
        } else {
            // Below API 30, LOW_PROFILE only dims the bar icons; the bars themselves stay.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            requireActivity().window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
    }

    /**
     * Set the toolbar button position
     */
    fun adjustToolbarIcon(
        gyroButton: Button,
        closeButton: Button
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The insetter adds a top margin equal to the status and navigation bar insets,
            // applied as insets are dispatched to the view.
            gyroButton.applyInsetter { type(statusBars = true, navigationBars = true) { margin(top = true) } }
            closeButton.applyInsetter { type(statusBars = true, navigationBars = true) { margin(top = true) } }
        } else {
            // Older APIs add the platform status bar height to the current margin, e.g. a 16px top
            // margin with a 24px bar becomes 40px.
            val resourceId = resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)
            // The cast requires the parent to supply MarginLayoutParams, otherwise it throws
            // ClassCastException; setting layoutParams again requests a new layout.
            val lpGyro = gyroButton.layoutParams as ViewGroup.MarginLayoutParams
            lpGyro.topMargin += statusBarHeight
            gyroButton.layoutParams = lpGyro

            val lpClose = closeButton.layoutParams as ViewGroup.MarginLayoutParams
            lpClose.topMargin += statusBarHeight
            closeButton.layoutParams = lpClose
        }
    }

    /**
     * Return if gyr sensor are available
     * @return Boolean
     */
    fun isGyrSensorsAreAvailable(): Boolean =
        requireContext().packageManager.hasSystemFeature("android.hardware.sensor.gyroscope")

}
