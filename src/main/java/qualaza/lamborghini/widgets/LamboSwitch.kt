/*
 * A SwitchCompat that, on every measure, resizes its track to a share of the display width by
 * writing a private field through reflection. If that field is missing or not accessible, the
 * exceptions are printed and the default width stays.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

class LamboSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SwitchCompat(context, attrs, defStyleAttr) {

    init {
        // Reassigns the switch's current checked state to itself on every click.
        setOnClickListener {
            isChecked = this.isChecked
        }
    }


    /**
     * Runs after the parent's measurement on every pass, so the width is rewritten each time. For
     * example, a 1080-pixel-wide display gives (1080 × 0.12).toInt() = 129.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Widen the switch to 12% of the screen width through SwitchCompat's private field
        try {
            val switchWidthField = SwitchCompat::class.java.getDeclaredField("mSwitchWidth")
            switchWidthField.isAccessible = true
            switchWidthField.setInt(this, (resources.displayMetrics.widthPixels * 0.12).toInt());
        } catch (e: NoSuchFieldException) {
            e.printStackTrace();
        } catch (e: IllegalAccessException) {
            e.printStackTrace();
        }
    }
}
