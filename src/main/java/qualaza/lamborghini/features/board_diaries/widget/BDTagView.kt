/*
 * Draws one filter tag as a card with text and an icon. Tapping the card flips its selected state
 * and styling, then passes the raw tag value to the listener. Keys that contain "diary_tag" are
 * shown translated, but tagValue keeps the untranslated text.
 */
package qualaza.lamborghini.features.board_diaries.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetBdTagFilterItemBinding

class BDTagView : ConstraintLayout {

    val textView: TextView
    private val binding: WidgetBdTagFilterItemBinding

    /**
     * Changed only by tagClicked; setTagSelected and setTagUnselected restyle the card without
     * touching this flag, so callers that call them directly must keep it in step.
     */
    var selectedTag = false
    var tagValue = ""

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {

        binding = WidgetBdTagFilterItemBinding.inflate(LayoutInflater.from(context), this, true)
        textView = binding.tagText
    }

    fun setTagText(text: String) {
        tagValue = text
        // Example: "diary_tag_x" is shown through translateKey, while a plain word like "Track" is
        // shown unchanged.
        binding.tagText.text = if (text.contains("diary_tag")) text.translateKey() else text
    }

    fun setTagSelected() {
        binding.filterTagCard.setCardBackgroundColor(
            ContextCompat.getColor(context, R.color.lamborghini_gold)
        )

        binding.tagText.setTextColor(ContextCompat.getColor(context, R.color.white))
        binding.tagIcon.setImageResource(R.drawable.ic_close_white)
    }

    fun setTagUnselected() {
        binding.filterTagCard.setCardBackgroundColor(
            ContextCompat.getColor(context, R.color.white)
        )

        binding.tagText.setTextColor(ContextCompat.getColor(context, R.color.black))
        binding.tagIcon.setImageResource(R.drawable.ic_plus_black)
    }

    fun setOnTagClickListener(onClick: (String) -> Unit) {
        binding.filterTagCard.setOnClickListener {
            // The toggle runs before the callback, so the listener already sees the new
            // selectedTag.
            tagClicked()
            onClick(tagValue)
        }
    }

    private fun tagClicked() {
        if (selectedTag) {
            setTagUnselected()
            selectedTag = false
        } else {
            setTagSelected()
            selectedTag = true
        }
    }
}
