/*
 * Tutorial step row that inflates its own binding into itself and fills the icon and text from the
 * ItemBDTutorial styleable attributes given in XML.
 */
package qualaza.lamborghini.features.board_diaries.bd_tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ItemBdTutorialStepBinding

class ItemBDTutorial(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding = ItemBdTutorialStepBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ItemBDTutorial).apply {
            binding.icon.setImageDrawable(getDrawable(0))
            // Index 1 is the string attribute, run through translateKey and then toHTML before
            // display; index 0 above supplies the drawable.
            binding.text.text = getString(1).translateKey().toHTML()
        }
    }
}
