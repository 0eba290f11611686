/*
 * A video tile that shows a preview image, applies fixed tints to two icons and sets its
 * background by tile style. The play button passes the video URL to the caller's callback.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsVideoUI
import qualaza.lamborghini.core.presentation.model.news.SectionStyle
import qualaza.lamborghini.databinding.WidgetVideoItemBinding

class VideoWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached to this view during construction.
     */
    private val binding =
        WidgetVideoItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(
        newsVideoUI: NewsVideoUI,
        adapterOnClick: (String) -> Unit,
    ) {
        binding.apply {
            videoImageBackground.resourceUrl = newsVideoUI.videoImage
            setViewColor(newsVideoUI)
            videoPlayButton.setOnClickListener {
                // The URL is read when the button is clicked; if it is null, the click does
                // nothing.
                newsVideoUI.videoURL?.let {
                    adapterOnClick.invoke(it)
                }
            }
        }
    }

    private fun setViewColor(newsVideoUI: NewsVideoUI) {
        with(binding) {
            // The play button is always white and ivPlayAudio always black, whatever the tile
            // style.
            videoPlayButton.setColorFilter(ContextCompat.getColor(context, R.color.white))
            ivPlayAudio.setColorFilter(ContextCompat.getColor(context, R.color.black))
            // GRAY uses semi_transparent_gray and BLACK uses black. Every other style value falls
            // back to white.
            when (newsVideoUI.tileStyle) {
                SectionStyle.GRAY -> {
                    binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.semi_transparent_gray))
                }

                SectionStyle.BLACK -> {
                    binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                }

                else -> {
                    binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                }
            }
        }
    }
}
