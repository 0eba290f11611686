/*
 * Converts a fixed grid of 31 rows by 8 columns into pixel margins and heights for on-screen
 * controls. calculateProperties(activity) must run first: it stores the bottom system-bar inset,
 * then the real display width and the real height minus that inset, in companion fields shared by
 * every caller. Until that happens, each getter logs an error and returns 0. Each object subtype
 * names its rows and columns, and the base helpers turn them into pixels using integer cell sizes,
 * with row 0 at the top, row 30 at the bottom, and columns 0–7 from start to end.
 */
package technology.cariad.cat.remoteparkassist.functionalsafetyframework

import android.app.Activity
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowInsets
import technology.cariad.cat.remoteparkassist.Logging

sealed class FunctionalSafetyMeasurement {
    companion object {

        private const val FUNCTIONAL_SAFETY_CALCULATION_FAILED_ERROR_DESCRIPTION =
            "Functional Safety measurements could not be calculated properly"
        /**
         * Sentinel meaning "not calculated yet"; each getter compares against it instead of
         * exposing -1.
         */
        private const val INIT_VALUE = -1

        internal var screenHeightInPixel: Int = INIT_VALUE
            get() {
                if (field == INIT_VALUE) {
                    Logging.e(
                        "$FUNCTIONAL_SAFETY_CALCULATION_FAILED_ERROR_DESCRIPTION; " +
                                "screenHeightInPixel was not calculated, " +
                                "because calculateScreenProperties() was not called!"
                    )
                    return 0
                }
                return field
            }

        internal var screenWidthInPixel: Int = INIT_VALUE
            get() {
                if (field == INIT_VALUE) {
                    Logging.e(
                        "$FUNCTIONAL_SAFETY_CALCULATION_FAILED_ERROR_DESCRIPTION; " +
                                "screenWidthInPixel was not calculated, " +
                                "because calculateScreenProperties() was not called!"
                    )
                    return 0
                }
                return field
            }

        internal var screenWindowInsetBottomInPixel: Int = INIT_VALUE
            get() {
                if (field == INIT_VALUE) {
                    Logging.e(
                        "$FUNCTIONAL_SAFETY_CALCULATION_FAILED_ERROR_DESCRIPTION; " +
                                "screenWindowInsetBottomInPixel was not calculated, " +
                                "because calculateScreenProperties() was not called!"
                    )
                    return 0
                }
                return field
            }

        internal fun calculateProperties(activity: Activity) {
            // The inset has to be stored first, because screenHeightInPixel(display) reads this
            // property; with the order reversed it would log an error and subtract 0.
            screenWindowInsetBottomInPixel = screenWindowInsetBottomInPixel(activity)
            // When the activity has no display, width and height keep the sentinel, and their
            // getters go on returning 0.
            activity.display?.let { display ->
                screenHeightInPixel = screenHeightInPixel(display)
                screenWidthInPixel = screenWidthInPixel(display)
            }
        }

        private fun screenWindowInsetBottomInPixel(activity: Activity): Int {
            // Takes the bottom edge of the system-bar insets from the decor view's root insets.
            return activity.window.decorView
                .rootWindowInsets.getInsets(WindowInsets.Type.systemBars()).bottom
        }

        private fun screenHeightInPixel(display: Display): Int {
            val displayMetrics = DisplayMetrics()
            // getRealMetrics reports the full physical display size, including areas covered by
            // system bars.
            display.getRealMetrics(displayMetrics)
            // For example, a real height of 2400 px with a 63 px bottom inset gives 2337 px.
            return displayMetrics.heightPixels - screenWindowInsetBottomInPixel
        }

        private fun screenWidthInPixel(display: Display): Int {
            val displayMetrics = DisplayMetrics()
            display.getRealMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }
    }

    // The grid has 31 rows and 8 columns
    private fun oneCellHeightInPixel() =
        screenHeightInPixel / 31

    /**
     * Integer division drops the remainder: 1080 / 8 = 135 exactly, but 2337 / 31 = 75 leaves 12
     * px that no cell covers.
     */
    private fun oneCellWidthInPixel() =
        screenWidthInPixel / 8

    /**
     * Counts the rows below maxRow down to row 30, so maxRow 24 with 75 px cells gives 6 × 75 =
     * 450 px.
     */
    internal fun bottomMarginInPx(maxRow: Int) =
        oneCellHeightInPixel() * (30 - maxRow)

    /**
     * Counts the columns before minColumn, so column 0 gives no start margin.
     */
    internal fun startMarginInPx(minColumn: Int) =
        oneCellWidthInPixel() * minColumn

    /**
     * Counts the columns after maxColumn, so column 7 gives no end margin.
     */
    internal fun endMarginInPx(maxColumn: Int) =
        oneCellWidthInPixel() * (7 - maxColumn)

    /**
     * The row range is inclusive, so rows 25–30 give 6 cells, which is 450 px with 75 px cells.
     */
    internal fun elementHeightInPx(minRow: Int, maxRow: Int) =
        oneCellHeightInPixel() * (maxRow - minRow + 1)

    abstract val bottomMarginInPx: Int
    abstract val startMarginInPx: Int
    abstract val endMarginInPx: Int
    abstract val elementHeightInPx: Int

    /**
     * Spans the bottom six rows across the full width, with no margins.
     */
    object DriveControl : FunctionalSafetyMeasurement() {
        override val bottomMarginInPx: Int
            get() = bottomMarginInPx(30)
        override val startMarginInPx: Int
            get() = startMarginInPx(0)
        override val endMarginInPx: Int
            get() = endMarginInPx(7)
        override val elementHeightInPx: Int
            get() = elementHeightInPx(
                25,
                30
            )
    }

    /**
     * Uses exactly the same cells as DriveControl: rows 25–30 and all columns.
     */
    object LockControl : FunctionalSafetyMeasurement() {
        override val bottomMarginInPx: Int
            get() = bottomMarginInPx(maxRow = 30)
        override val startMarginInPx: Int
            get() = startMarginInPx(0)
        override val endMarginInPx: Int
            get() = endMarginInPx(7)
        override val elementHeightInPx: Int
            get() = elementHeightInPx(
                25,
                30
            )
    }

    /**
     * Sits directly above rows 25–30: its bottom margin of six cells clears them, and it covers
     * rows 19–24 at full width.
     */
    object EngineStartControl : FunctionalSafetyMeasurement() {
        override val bottomMarginInPx: Int
            get() = bottomMarginInPx(24)
        override val startMarginInPx: Int
            get() = startMarginInPx(0)
        override val endMarginInPx: Int
            get() = endMarginInPx(7)
        override val elementHeightInPx: Int
            get() = elementHeightInPx(
                19,
                24
            )
    }
}
