// Stand-in for the real-time blur view that the older generation's layouts name (a copy of
// mmin18's RealtimeBlurView under the app's package; blurring what lies beneath is a renderer, not
// rebuilt): a plain view that covers its area with a translucent overlay, so the layouts that hold
// it inflate and the views behind stay dimmed as under the blur.
package qualaza.lamborghini.widgets.mmin18

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class RealtimeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val overlayColor = Color.argb(0xAA, 0xFF, 0xFF, 0xFF)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(overlayColor)
    }
}
