/*
 * Draws a grid overlay of 31 rows and 8 columns across the screen, labelling rows 0–30 and columns
 * 0–7. onLayout must run before onDraw: it records where this view sits on screen, copies the
 * screen size computed by FunctionalSafetyMeasurement.calculateProperties, and derives the row and
 * column spacing from it. The two draw helpers then subtract the view's screen offset, so each
 * line lands at an absolute screen position even when the view does not start at the top-left
 * corner.
 */
package technology.cariad.cat.remoteparkassist.functionalsafetyframework

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import technology.cariad.cat.remoteparkassist.Logging
import technology.cariad.cat.remoteparkassist.R
import technology.cariad.cat.remoteparkassist.util.kotlin.safeLet

class FunctionalSafetyGridView : View {

    /**
     * Pixel width of one column, set in onLayout; it stays 0 until the first layout, so a draw
     * before that puts every column line at the same x.
     */
    private var colSpacing = 0F
    private val gridPaint = Paint().apply {

        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3F
        alpha = 100
    }
    private val textPaint = Paint().apply {
        color = Color.RED
        style = Paint.Style.FILL
        textSize = resources.getDimension(R.dimen.fusi_grid_view_text_size)
    }

    private var rowSpacing = 0F
    private var screenHeight = 0
    private var screenWidth = 0

    /**
     * Reused as the output buffer for getLocationOnScreen on every layout pass.
     */
    private val positionOffsetsOnScreen = intArrayOf(0, 0)
    private var xPositionOffsetOnScreen = 0
    private var yPositionOffsetOnScreen = 0


    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)

        // The grid is defined in screen coordinates, so the view's own screen offset is needed to
        // turn them into canvas coordinates.
        getLocationOnScreen(positionOffsetsOnScreen)
        xPositionOffsetOnScreen = positionOffsetsOnScreen[0]
        yPositionOffsetOnScreen = positionOffsetsOnScreen[1]

        // If calculateProperties has not run, the measurement getters log an error and return 0,
        // so the spacing computed below becomes 0.
        safeLet(
            FunctionalSafetyMeasurement.screenWidthInPixel,
            FunctionalSafetyMeasurement.screenHeightInPixel
        ) { width, height ->
            screenWidth = width
            screenHeight = height
        } ?: Logging.e(
            "onLayout(): Could not create FuSiGridView properly, " +
                    "because screen properties were not calculated yet " +
                    "(screenWidthInPixel: ${FunctionalSafetyMeasurement.screenWidthInPixel}, " +
                    "screenHeightInPixel: ${FunctionalSafetyMeasurement.screenHeightInPixel})"
        )

        // The grid has 31 rows and 8 columns
        rowSpacing = screenHeight / 31F
        // Float division keeps the fraction, for example a height of 2337 px gives about 75.39 px
        // per row and a width of 1080 px gives 135 px per column.
        colSpacing = screenWidth / 8F
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawGridRows(canvas)
        drawGridColumns(canvas)
    }

    private fun drawGridRows(canvas: Canvas) {
        // Each line is drawn at the bottom edge of a row, and the label is that row's zero-based
        // index.
        for (row in 1..31) {
            // Converts the screen y into view y, for example row 1 with 75 px spacing in a view
            // placed at screen y 100 gives -25, which falls above the canvas.
            val relativeRowTopPadding = row * rowSpacing - yPositionOffsetOnScreen
            val textPaddingLeft = 0F
            val relativeRowLeftPadding = textPaddingLeft

            // Both paints are shared with drawGridColumns, so the row colour has to be set again
            // before each use.
            gridPaint.color =
                resources.getColor(R.color.rpa_fusi_grid_rows, null)
            textPaint.color =
                resources.getColor(R.color.rpa_fusi_grid_rows, null)

            canvas.drawLine(
                relativeRowLeftPadding, // X start position in px
                relativeRowTopPadding, // Y start position in px
                screenWidth.toFloat(), // X end position in px
                relativeRowTopPadding, // Y end position in px
                gridPaint
            )
            // The text sits 5 px in from the left, with its baseline half a row above the line
            // plus half the text size, which centres it roughly in the row.
            canvas.drawText(
                (row - 1).toString(),
                relativeRowLeftPadding + 5,
                relativeRowTopPadding - rowSpacing / 2 +
                        context.resources.getDimension(R.dimen.fusi_grid_view_text_size) / 2,
                textPaint
            )
        }
    }

    private fun drawGridColumns(canvas: Canvas) {
        for (col in 1..8) {
            // Column 8 ends at 8 × colSpacing, which is the full screen width, so the last line
            // marks the right screen edge.
            val relativeColLeftPadding = col * colSpacing - xPositionOffsetOnScreen
            val textPaddingTop = 0F
            val relativeColTopPadding = textPaddingTop

            gridPaint.color =
                resources.getColor(R.color.rpa_fusi_grid_columns, null)
            textPaint.color =
                resources.getColor(R.color.rpa_fusi_grid_columns, null)

            canvas.drawLine(
                relativeColLeftPadding, // X start position in px
                relativeColTopPadding, // Y start position in px
                relativeColLeftPadding, // X end position in px
                screenHeight.toFloat(), // Y end position in px
                gridPaint
            )
            // Column labels are centred in their column and placed halfway up the last row, at
            // 30.5 row heights from the screen top.
            canvas.drawText(
                (col - 1).toString(),
                relativeColLeftPadding - colSpacing / 2,
                31 * rowSpacing - yPositionOffsetOnScreen - rowSpacing / 2,
                textPaint
            )
        }
    }
}
