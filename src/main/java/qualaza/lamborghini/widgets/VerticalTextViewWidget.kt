/*
 * A TextView that draws its text rotated a quarter turn counterclockwise. onMeasure swaps the
 * text's width and height and keeps the text bounds in a field, and onDraw uses those bounds to
 * rotate and place the text.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextViewWidget : AppCompatTextView {

    /**
     * This is filled in onMeasure and read in onDraw, so drawing depends on a measure having run
     * first.
     */
    private val bounds = Rect()
    private var color = 0

    constructor(context: Context?) : super(context!!) {
        color = this.currentTextColor
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        color = this.currentTextColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textPaint: TextPaint = this.paint
        // This requires the text to be a plain String; any other CharSequence fails the cast.
        val string = this.text as String
        textPaint.getTextBounds(string, 0, this.text.length, bounds)

        // Text 100 pixels wide and 20 tall measures as (20 + descent) wide by 100 tall.
        setMeasuredDimension(
            (textPaint.descent() + bounds.height()).toInt(),
            bounds.width()
        )
    }

    override fun onDraw(canvas: Canvas) {
        val textPaint: TextPaint = this.paint
        // The colour is read once in the constructor. Later setTextColor calls don't
        // change what is drawn.
        textPaint.color = color

        canvas.apply {
            // The canvas is rotated -90 degrees around (text width, 5), which turns the line
            // upright before drawText.
            rotate(
                -90f,
                bounds.width().toFloat(),
                5f
            )

            drawText(
                text as String,
                0f,
                (-1 * bounds.width() + bounds.height()).toFloat(),
                textPaint
            )
        }
    }
}
