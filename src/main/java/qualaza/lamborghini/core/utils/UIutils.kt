/*
 * Insets a screen's root view on foldable devices according to the current window width, and dims
 * and locks a layout while loading. setUpFoldableConfiguration guards and then hands off to
 * computeWindowSizeClasses, which turns the width in dp into a size class and applies side
 * margins, or padding when the view has no margin params. setActivityInLoading toggles the direct
 * children of a ConstraintLayout together with an overlay colour and a progress bar.
 */
package qualaza.lamborghini.core.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.window.layout.WindowMetricsCalculator
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.R
import technology.cariad.cat.logger.L
import timber.log.Timber

object UIutils {

    fun setUpFoldableConfiguration(view: ViewGroup?, activity: FragmentActivity) {
        // Does nothing unless the app instance reports a foldable device and a view is actually
        // supplied.
        if (LamborghiniUnica.getInstance().isFoldableDevice() && view != null) {
            computeWindowSizeClasses(view, activity)
        }
    }

    private fun computeWindowSizeClasses(rootView: View, activity: FragmentActivity) {
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val width = metrics.bounds.width()
        val density = activity.resources.displayMetrics.density
        // Pixel width over density gives dp; for example, 1800 px at density 2.5 is 720 dp, which
        // falls in the MEDIUM branch.
        val widthDp = width / density
        val widthWindowSizeClass = when {
            widthDp < 600f  -> WindowSizeClass.COMPACT
            widthDp < 840f -> WindowSizeClass.MEDIUM
            else           -> WindowSizeClass.EXPANDED
        }
        L.i { "computeWindowSizeClasses : $widthWindowSizeClass" }
        val lp = rootView.layoutParams
        val params = lp as? ViewGroup.MarginLayoutParams
        // Every non-compact class gets the same inset, a fifth of ScreenUtils.getScreenWidth: a
        // result of 1800 gives 360 on each side, and compact windows get 0.
        val sides = if (widthWindowSizeClass != WindowSizeClass.COMPACT) {
            (ScreenUtils.getScreenWidth(activity).toInt() / 5)
        } else {
            0
        }
        // A safe cast that fails leaves params null; the same inset is then applied as horizontal
        // padding, which also overwrites any existing left and right padding.
        if(params!=null){
            params.marginStart = sides
            params.marginEnd = sides
            // Reassigning the layout params is what makes the new margins take effect on the next
            // layout pass.
            rootView.layoutParams = params
        }else{
            Timber.i("computeWindowSizeClasses : params null set padding")
            rootView.setPadding(sides,0,sides,0)
        }
    }

    fun setActivityInLoading(
        context: Context,
        progressBar: ProgressBar,
        mainLayout: ConstraintLayout,
        isLoading: Boolean
    ) {
        // Children are disabled before the overlay is drawn, so the dimmed layout cannot react to
        // taps while loading.
        enableDisableChildView(mainLayout, !isLoading)
        if (isLoading) {
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.black_20_opacity
                )
            )
            progressBar.visibility = View.VISIBLE

        } else {
            mainLayout.foreground = ColorDrawable(
                ContextCompat.getColor(
                    context,
                    R.color.transparent
                )
            )
            progressBar.visibility = View.GONE

        }
    }

    /**
     * Only direct children of the layout are touched; the state of deeper descendants is left as
     * it is.
     */
    private fun enableDisableChildView(mainLayout: ConstraintLayout, isActive: Boolean) {
        for (i in 0 until mainLayout.childCount) {
            val childAt = mainLayout.getChildAt(i)
            childAt.isEnabled = isActive
            childAt.isClickable = isActive
            childAt.isFocusable = isActive
        }
    }
}
