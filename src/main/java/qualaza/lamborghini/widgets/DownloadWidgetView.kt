/*
 * Shows one downloadable news item as a themed button. setupView sets the button text, wires the
 * click only for PDF links and then applies the tile style. setStyle picks the background, text
 * and stroke colours for each known style, and setColors applies the first two to both the root
 * and the button.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsDownloadUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.databinding.WidgetDownloadItemBinding

class DownloadWidgetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the item layout becomes this view's child; callers can
     * reach it through this public binding.
     */
    val binding = WidgetDownloadItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * showFile receives itemURL only when getFileExtension returns exactly "PDF" or "pdf" and the
     * URL is non-null; any other extension, "Pdf" included, gets no click listener here.
     */
    fun setupView(newsDownloadUI: NewsDownloadUI, showFile: (s : String) -> Unit) {
        binding.apply {
            downloadButton.text = newsDownloadUI.title
            if (GraphicUtils.getFileExtension(newsDownloadUI.itemURL) == "PDF" || GraphicUtils.getFileExtension(newsDownloadUI.itemURL) == "pdf") {
                downloadButton.setOnClickListener {
                    newsDownloadUI.itemURL?.let { showFile(it) }
                }
            }
            setStyle(newsDownloadUI)
        }
    }

    /**
     * Each known style gives the button the same background as the root, so only the stroke colour
     * outlines it; any other style keeps the layout's own colours.
     */
    private fun setStyle(newsDownloadUI: NewsDownloadUI) {
        binding.apply {
            when (newsDownloadUI.tileStyle) {
                SectionStyle.BLACK -> {
                    setColors(
                        ContextCompat.getColor(context, R.color.black),
                        ContextCompat.getColor(context, R.color.white)
                    )
                    downloadButton.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                }

                SectionStyle.GRAY -> {
                    setColors(
                        ContextCompat.getColor(context, R.color.light_grey),
                        ContextCompat.getColor(context, R.color.black)
                    )
                    downloadButton.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_gray))
                }

                SectionStyle.WHITE -> {
                    setColors(
                        ContextCompat.getColor(context, R.color.white),
                        ContextCompat.getColor(context, R.color.black)
                    )
                    downloadButton.strokeColor =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.offline_color))
                }

                else -> {}
            }
        }
    }

    private fun setColors(color: Int, textColor: Int) {
        binding.apply {
            root.setBackgroundColor(color)
            downloadButton.setTextColor(textColor)
            downloadButton.setBackgroundColor(color)
        }
    }
}
