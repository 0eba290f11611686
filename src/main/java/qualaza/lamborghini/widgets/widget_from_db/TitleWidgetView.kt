/*
 * Custom layout that fills a title text and an optional header from plain strings passed to
 * setupView.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetTitleItemBinding

class TitleWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: WidgetTitleItemBinding =
        WidgetTitleItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(newsTitle: String, header: String?) {
        binding.titleText.text = newsTitle
        // A null header skips this block, so the header text keeps whatever text and visibility it
        // already had.
        header?.let {
            binding.headerText.text = header
            binding.headerText.visibility = View.VISIBLE
        }
    }
}
