/*
 * Converts between pixels, dp and sp, reads screen size, computes grid view widths and toggles
 * fullscreen on an activity window. Most conversions use the passed context's density, but the dpi
 * extension uses the system density captured once when the object is first used. setFullscreen
 * runs on the UI thread and changes window flags through setWindowFlag.
 */
package qualaza.lamborghini.core.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

object ScreenUtils {

    /**
     * Read once at object initialisation from the system resources, so it does not follow a
     * context's own display metrics.
     */
    private val _dpi = Resources.getSystem().displayMetrics.density

    /**
     * Converts a dp value to pixels using the system density.
     */
    val Int.dpi: Int get() = (this * _dpi + .5f).toInt()

    fun getScreenWidth(context: Context): Float {
        return context.resources.displayMetrics.widthPixels.toFloat()
    }

    fun getScreenHeight(context: Context): Float {
        return context.resources.displayMetrics.heightPixels.toFloat()
    }

    /**
     * Takes an sp of float and converts it to px
     * @param context context
     * @param sp As float
     * @return pixel
     */
    fun spToPx(context: Context, sp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp, context.resources.displayMetrics
        )
    }

    /**
     * Divides and truncates: 100 px at density 2.75 is 36.36, returned as 36.
     */
    fun convertPixelsToDp(pixelValue: Float, context: Context): Int {
        return (pixelValue / context.resources.displayMetrics.density).toInt()
    }

    /**
     * Removes 108 for margins and a fixed column from the pixel width, splits the rest into six
     * columns, then adds a 12 gap between each covered pair. Example: width 1080 gives (1080 -
     * 108) / 6 = 162 per column; columnCover 2 gives 324 + 12 = 336.
     */
    fun getViewWidth(context: Context, columnCover: Int): Float {
        val containerMargin = 24 + 24
        val totalDefaultColumnWidth = 60
        val allColumnShowInaSketch = 6
        val viewWidth =
            (getScreenWidth(context) - containerMargin - totalDefaultColumnWidth) / allColumnShowInaSketch * columnCover
        val viewGap = (columnCover - 1) * 12
        return viewWidth + viewGap
    }


    /**
     * Same as above with the column count supplied. The division is done in Float, so a count of 0
     * yields an infinite or NaN width rather than an exception.
     */
    fun getViewWidth(context: Context, columnCover: Int, allColumnShowInaSketch: Int): Float {
        val containerMargin = 24 + 24
        val totalDefaultColumnWidth = 60
        val viewWidth =
            (getScreenWidth(context) - containerMargin - totalDefaultColumnWidth) / allColumnShowInaSketch * columnCover
        val viewGap = (columnCover - 1) * 12
        return viewWidth + viewGap
    }

    /**
     * Get pixel from dp
     */
    fun dpToPx(dp: Float, context: Context): Int {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, plus 0.5, giving 28.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Converts the value as a dp dimension to pixels
     *
     * @return pixel
     */
    fun pxToDp(px: Int, context: Context): Int {
        // COMPLEX_UNIT_DIP treats px as a dp value and multiplies it by density. The result is
        // truncated, so 10 at density 2.75 gives 27.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            px.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Converts the value as a dp dimension to pixels
     *
     * @return pixel
     */
    fun pxDoubleToDp(px: Double, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            px.toFloat(), context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Entering sets FLAG_FULLSCREEN and clears FLAG_FORCE_NOT_FULLSCREEN. Leaving reverses that
     * pair, resets system UI visibility and also clears FLAG_LAYOUT_NO_LIMITS.
     */
    fun setFullscreen(context: FragmentActivity, isFullscreen: Boolean) {
        context.runOnUiThread {
            if (isFullscreen) {
                setWindowFlag(context, WindowManager.LayoutParams.FLAG_FULLSCREEN, true)
                setWindowFlag(context, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, false)
                context.window.decorView.fitsSystemWindows = true
                context.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_FULLSCREEN
            } else {
                setWindowFlag(context, WindowManager.LayoutParams.FLAG_FULLSCREEN, false)
                setWindowFlag(context, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, true)
                context.window.decorView.fitsSystemWindows = true
                context.window.decorView.systemUiVisibility = View.VISIBLE
                context.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
    }

    private fun setWindowFlag(activity: FragmentActivity, bits: Int, on: Boolean) {
        val window = activity.window
        val layoutParams = window.attributes

        if (on) {
            layoutParams.flags = layoutParams.flags or bits
        } else {
            layoutParams.flags = layoutParams.flags and bits.inv()
        }
        // Assigning the attributes back to the window is what applies the changed flags; editing
        // the returned params alone does not.
        window.attributes = layoutParams
    }
}
