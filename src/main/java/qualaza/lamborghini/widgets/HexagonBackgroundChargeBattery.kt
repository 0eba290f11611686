/*
 * Draws a gray hexagon outline, the charge percentage text centred in it and, while charging, a
 * charging icon in the lower quarter. onSizeChanged rebuilds the hexagon path whenever the size
 * changes. The setters only store values and do not invalidate, so new values appear only after
 * the next redraw.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.ScreenUtils

import kotlin.math.min
import kotlin.math.sqrt

class HexagonBackgroundChargeBattery @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var isCharging = false
    private var backgroundPaint = Paint()
    private var hexagonPath = Path()
    private val textPaint = Paint()
    private var percentageOfCharge = ""
    /**
     * This is loaded once in init. If it is null, the charging icon is never drawn.
     */
    private var drawable : Drawable? = null

    init {
        drawable = AppCompatResources.getDrawable(context, R.drawable.charging_icon)
        backgroundPaint.apply {
            color = Color.GRAY
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        textPaint.apply {
            // 24sp is converted to pixels through the display metrics, so the text follows the
            // user's font scale.
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, resources.displayMetrics)
            color = ContextCompat.getColor(context, R.color.black)
            typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.lt_univers_medium), Typeface.NORMAL)
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * The view does not redraw here. Call invalidate or change the size to show the new state.
     */
    fun setIsCharging (value : Boolean) {
        this.isCharging = value
    }

    fun setValuePercentage(value : String) {
        this.percentageOfCharge = value
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(hexagonPath, backgroundPaint)
        val bounds = Rect()
        // The measured text height centres the text vertically. The baseline is at (height +
        // textHeight) / 2, so for height 200 and text 30 tall the baseline is at 115 and the text
        // sits around y 100.
        textPaint.getTextBounds(percentageOfCharge, 0, percentageOfCharge.length, bounds)
        val textHeight = bounds.height()
        val x = (width / 2f)
        val y = (height + textHeight) / 2f
        canvas.drawText(percentageOfCharge, x, y, textPaint)

        if (drawable != null && isCharging) {
            // On every draw while charging, the icon is converted to a bitmap and scaled to a
            // square of 22.dpi from ScreenUtils.
            val scaledBitmap = Bitmap.createScaledBitmap(drawableToBitmap(drawable!!), with(ScreenUtils) { (22).dpi }, with(ScreenUtils) { (22).dpi }, false)
            // The icon is centred horizontally, and its vertical centre sits at 75% of the height.
            // For height 200, that centre is at y 150.
            canvas.drawBitmap(scaledBitmap, (width - scaledBitmap.width) / 2f, height* 0.75f - scaledBitmap.height / 2f, null)
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is rendered onto a new ARGB_8888
     * bitmap at its intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) return drawable.bitmap

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The radius is the smaller half-dimension minus 10px. For example, a 200x160 view gives
        // 80 - 10 = 70, which keeps the stroke inside the view.
        calculatePath(min(width / 2f, height / 2f)-10f)
    }

    private fun calculatePath(radius: Float) {
        // Calculate the half-edge and the horizontal half-extent of the hexagon
        val halfEdge  = radius/2
        // This builds a pointy-top hexagon: the top and bottom vertices are at ±radius, and the
        // side vertices are at ±radius/2 vertically and ±√3/2·radius horizontally. For radius 70,
        // halfEdge is 35 and half is about 60.6.
        val halfEdegeOnDouby = sqrt(3.0) * halfEdge
        val half = halfEdegeOnDouby.toFloat()

        val centerX = measuredWidth / 2f
        val centerY = measuredHeight / 2f

        hexagonPath.apply {
            // Reset the path to avoid overlapping
            reset()

            // Move to the first vertex
            moveTo(centerX, centerY - radius)

            // Line to the second vertex
            lineTo(centerX - half, centerY - halfEdge)

            // Line to the third vertex
            lineTo(centerX - half, centerY + halfEdge)

            // Line to the fourth vertex
            lineTo(centerX, centerY + radius)

            // Line to the fifth vertex
            lineTo(centerX + half, centerY + halfEdge)

            // Line to the sixth vertex
            lineTo(centerX + half, centerY - halfEdge)

            // Line back to the first vertex to close the hexagon
            close()
        }

        // This requests a redraw so the new path is shown.
        invalidate()
    }
}
