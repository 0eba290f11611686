/*
 * A bold, black title text view whose colour, 24 sp size, font, full-width layout and margins are
 * all set in code when it is constructed.
 */
package qualaza.lamborghini.features.virtual_manual.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R

class VirtualManualTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        setTextColor(ContextCompat.getColor(context, R.color.black))
        textSize = 24f
        typeface = resources.getFont(R.font.roboto_bold)
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // setMargins takes left, top, right and bottom in that order, so this gives 24 left,
            // 48 top, 48 right and 24 bottom spacing from the dimension resources.
            setMargins(context.resources.getDimensionPixelSize(R.dimen.space_24), context.resources.getDimensionPixelSize(R.dimen.space_48), context.resources.getDimensionPixelSize(R.dimen.space_48), context.resources.getDimensionPixelSize(R.dimen.space_24))
        }
    }
}
