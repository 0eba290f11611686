/*
 * Renders a map tile made of a map image built from the item's coordinates, place and address
 * lines, and a direction link. setupView runs setMap to build the image URL and the click
 * handlers. It then runs setStyle to toggle the text lines and apply fixed colours. No tile style
 * is read, so every map tile gets the same colours.
 */
package qualaza.lamborghini.widgets.widget_from_db

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsMapUI
import qualaza.lamborghini.core.utils.MapUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetMapItemBinding
import timber.log.Timber

class MapWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: WidgetMapItemBinding =
        WidgetMapItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupView(newsMapUI: NewsMapUI) {
        setMap(newsMapUI)
        setStyle(newsMapUI)
        binding.directionText.text = "open_in_maps".translateKey()
    }

    private fun setMap(newsMapUI: NewsMapUI) {

        // Missing coordinates become 0.0, so the image URL is still requested; if both are null it
        // is built for 0,0.
        val latitude = newsMapUI.latitude ?: 0.0
        val longitude = newsMapUI.longitude ?: 0.0

        // The screen height is truncated to an int before it is passed to the URL builder, along
        // with the key read from string resources.
        val url = MapUtils.getMapImageUrl(
            context,
            context.getString(R.string.google_maps_key),
            latitude,
            longitude,
            ScreenUtils.getScreenHeight(context).toInt()
        )
        Timber.d("Map url =>$url")
        binding.mapImage.resourceUrl = url
        // Navigation only starts when both coordinates are set
        binding.mapImage.setOnClickListener {
            // A stored value of exactly 0.0 is treated the same as a missing one. With latitude
            // 45.0 and a null longitude, a tap does nothing, and the direction text below repeats
            // the same check.
            if (latitude != 0.0 && longitude != 0.0) {
                MapUtils.startGoogleMapsNavigation(context, latitude, longitude)
            }
        }

        binding.directionText.setOnClickListener {
            if (latitude != 0.0 && longitude != 0.0) {
                MapUtils.startGoogleMapsNavigation(context, latitude, longitude)
            }
        }
    }

    private fun setStyle(newsMapUI: NewsMapUI) {

        // Each line is hidden only when its value is null and shown otherwise, so a reused view
        // does not keep an earlier item's visibility. An empty string still shows an empty line.
        if (newsMapUI.place != null) {
            binding.placeText.visibility = View.VISIBLE
            binding.placeText.text = newsMapUI.place
        } else {
            binding.placeText.visibility = View.GONE
        }
        if (newsMapUI.address == null) binding.addressText.visibility = View.GONE
        else {
            binding.addressText.text = newsMapUI.address
            binding.addressText.visibility = View.VISIBLE
        }

        setColors(
            Color.WHITE, Color.BLACK,
            ContextCompat.getColor(context, R.color.dark_gray),
            ContextCompat.getColor(context, R.color.lamborghini_line_gold)
        )

    }

    private fun setColors(
        backgroundColor: Int,
        placeTextColor: Int,
        addressTextColor: Int,
        directionTextColor: Int,
    ) {
        binding.root.setBackgroundColor(backgroundColor)
        binding.placeText.setTextColor(placeTextColor)
        binding.addressText.setTextColor(addressTextColor)
        binding.directionText.setTextColor(directionTextColor)
    }
}
