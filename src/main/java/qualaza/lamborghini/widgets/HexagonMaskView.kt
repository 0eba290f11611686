package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * An image view whose picture is masked to a hexagon centred in the view (the profile avatar).
 */
class HexagonMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val hexagon = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        hexagon.reset()
        val radius = min(w, h) / 2f
        for (i in 0 until 6) {
            val angle = Math.toRadians(60.0 * i - 90)
            val x = w / 2f + radius * cos(angle).toFloat()
            val y = h / 2f + radius * sin(angle).toFloat()
            if (i == 0) hexagon.moveTo(x, y) else hexagon.lineTo(x, y)
        }
        hexagon.close()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(hexagon)
        super.onDraw(canvas)
        canvas.restore()
    }
}
