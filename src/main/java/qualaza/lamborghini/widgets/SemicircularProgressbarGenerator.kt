/*
 * Draws a progress value as a half ring on a 100x100 bitmap, with a background arc under a
 * coloured progress arc. The constructor fixes the context and the progress. Each generateBitmap
 * call sets the progress colour on a shared Paint, draws both arcs, and for RIGHT returns a
 * mirrored copy.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R

class SemicircularProgressbarGenerator(
    private val context: Context,
    private val progress: Int
) {
    private val bitmapResolution = 100
    private val progressbarPaint = Paint().apply {
        // At a resolution of 100 this gives a 10 pixel stroke, half of it on each side of the
        // arc's path.
        strokeWidth = bitmapResolution / 10F
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val backgroundPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.progress_background)
        strokeWidth = bitmapResolution / 10F
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    fun generateBitmap(
        orientation: SemicircularOrientation,
        @ColorRes progressColor: Int
    ): Bitmap {
        // The progress Paint is shared between calls, so its colour is overwritten on every call.
        progressbarPaint.color = ContextCompat.getColor(context, progressColor)
        val bitmap = Bitmap.createBitmap(bitmapResolution, bitmapResolution, Bitmap.Config.ARGB_8888)
        val rectMiddle = bitmapResolution / 2F
        // The radius is 50 - 5 = 45, so the outer half of the 10 pixel stroke ends exactly at the
        // bitmap edge.
        val radius = rectMiddle - (bitmapResolution / 20F)
        Canvas(bitmap).apply {
            // After rotating -90 degrees, the arc from 180 degrees sweeping 180 degrees no longer
            // covers the top half of the ring. It covers the left half, from bottom through left
            // to top.
            rotate(-90F, rectMiddle, rectMiddle)
            val rect = RectF(
                rectMiddle - radius,
                rectMiddle - radius,
                rectMiddle + radius,
                rectMiddle + radius
            )
            drawArc(rect, 180F, 180F, false, backgroundPaint)
            // The sweep is progress * 1.8, so 50 gives 90 degrees and 100 fills the whole 180
            // degree half ring.
            drawArc(rect, 180F, (progress * 1.8F), false, progressbarPaint)
        }
        if (orientation == SemicircularOrientation.RIGHT) {
            // Mirror horizontally around the center
            val matrix = Matrix().apply { postScale(-1F, 1F, rectMiddle, rectMiddle) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
        return bitmap
    }
}
