package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import qualaza.lamborghini.R

import kotlin.math.min
import kotlin.math.sqrt

/**
 * Draws part of a hexagon outline, starting at the top vertex, in proportion to progress out of
 * max.
 */
class HexagonProgressChargeBattery @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var isCharging = false
    private var progress = 0
    private var max = 100
    private var progressPaint = Paint()
    private var hexagonPath = Path()

    /**
     * Takes effect only on the next updateStatus call, which picks the texture.
     */
    fun setIsCharging(value: Boolean) {
        this.isCharging = value
    }

    fun setProgress(progress : Int) {
        this.progress = progress
        invalidate()
    }

    /**
     * Must run before the first draw; until then progressPaint keeps Paint's defaults. The bitmap
     * is decoded again on every call.
     */
    fun updateStatus() {
        val id = if (isCharging) R.drawable.drawable_charged else R.drawable.drawanle_not_charged

        val texture = BitmapFactory.decodeResource(resources, id)
        progressPaint.apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 18f
            style = Paint.Style.STROKE
            // CLAMP anchors the texture at the view's top-left and stretches its edge pixels over
            // any area beyond it.
            shader = BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)  // Apply the bitmap as a shader
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Create a PathMeasure to measure the path
        val pathMeasure = PathMeasure(hexagonPath, false)

        // Calculate the segment of the path to draw based on the current progress
        val length = pathMeasure.length
        // Float times Int keeps the result fractional: length 420 with progress 50 gives 210.
        // getSegment clamps it to the path length, so values above max draw the full outline.
        val endDistance = length * progress / max

        val partialPath = Path()
        // The segment starts at the top vertex and runs left, as the path is built; true moves to
        // its start first.
        pathMeasure.getSegment(0f, endDistance, partialPath, true)

        canvas.drawPath(partialPath, progressPaint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Same 10 px inset as the background hexagon, so both outlines line up when sized alike.
        calculatePath(min(width / 2f, height / 2f)-10f)
    }

    private fun calculatePath(radius: Float) {
        // Calculate the half-edge and the horizontal half-extent of the hexagon
        val halfEdge  = radius/2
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

        invalidate()
    }
}
