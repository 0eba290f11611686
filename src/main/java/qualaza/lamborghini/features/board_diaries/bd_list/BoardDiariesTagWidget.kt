/*
 * Custom ConstraintLayout that inflates its tag layout into itself at construction and shows the
 * given text through setTag.
 */
package qualaza.lamborghini.features.board_diaries.bd_list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetBoardDiariesTagBinding

class BoardDiariesTagWidget @JvmOverloads constructor(context: Context,
                                                      attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding = WidgetBoardDiariesTagBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A String argument selects this overload instead of View.setTag(Object).
     */
    fun setTag(tag: String) {
        binding.tvTag.label = tag
    }
}
