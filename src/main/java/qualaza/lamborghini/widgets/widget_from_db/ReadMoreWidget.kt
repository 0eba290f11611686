/*
 * Fills an inflated read-more layout through an extension on its binding rather than a custom
 * view. The title is set as given, and the summary is shown as HTML when present. The body text
 * acts as the button that calls back, and the colours come from parsing the item's style string.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.view.View
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsReadMoreUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.databinding.ViewReadMoreWidgetBinding

fun ViewReadMoreWidgetBinding.setupView(
    readMoreUI: NewsReadMoreUI,
    onReadMoreClick: () -> Unit
) {

    txtReadMoreTitle.text = readMoreUI.title
    txtReadMoreBody.label = "read_more"
    // The summary is never hidden here, so when it is null or empty it keeps whatever visibility
    // the layout or an earlier call left.
    if (!readMoreUI.summary.isNullOrEmpty()) {
        txtSummary.visibility = View.VISIBLE
        txtSummary.text = readMoreUI.summary.toHTML()
    }
    txtReadMoreBody.setOnClickListener { onReadMoreClick() }

    // Unlike the other tiles, this parses a raw string, so GRAY_DISCLAIMER and any value not
    // matched below reach the last branch.
    when (SectionStyle.fromString(readMoreUI.style)) {
        SectionStyle.WHITE -> {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.white))
            txtReadMoreTitle.setTextColor(ContextCompat.getColor(root.context, R.color.dark_gray))
            txtSummary.setTextColor(ContextCompat.getColor(root.context, R.color.dark_gray))
        }

        SectionStyle.BLACK -> {
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.black))
            txtReadMoreTitle.setTextColor(ContextCompat.getColor(root.context, R.color.white))
            txtSummary.setTextColor(ContextCompat.getColor(root.context, R.color.white))
        }

        SectionStyle.GRAY -> {
            root.setBackgroundColor(
                ContextCompat.getColor(
                    root.context,
                    R.color.disabled_button_color
                )
            )
            txtReadMoreTitle.setTextColor(ContextCompat.getColor(root.context, R.color.dark_gray))
            txtSummary.setTextColor(ContextCompat.getColor(root.context, R.color.black))
        }

        else -> {
            // The fallback matches WHITE except that the summary is black rather than dark grey.
            root.setBackgroundColor(ContextCompat.getColor(root.context, R.color.white))
            txtReadMoreTitle.setTextColor(ContextCompat.getColor(root.context, R.color.dark_gray))
            txtSummary.setTextColor(ContextCompat.getColor(root.context, R.color.black))
        }
    }
}
