/*
 * Shows a dashboard card asking the user to rotate the phone, with a shimmer placeholder while
 * loading. setLoading shows the shimmer and hides the content. setRotateWidget does the reverse
 * and fills the content with a background image URL, a translated title and a subtitle naming the
 * car, a drawable background and an animated GIF. Each call switches both layouts, so they can be
 * called in either order.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetTextAndGifBinding
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage
import com.bumptech.glide.Glide

class PhoneRotationWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WidgetTextAndGifBinding.inflate(LayoutInflater.from(context), this, true)

    fun setRotateWidget(carName: String) {
        with(binding) {
            shimmerLayVsr.visibility = View.GONE
            layoutVsr.visibility = View.VISIBLE
            widgetRotateBg.resourceUrl = getWidgetDynamicImageUrl(
                WidgetAppSection.DASHBOARD, WidgetDynamicImage.WIDGET_VSR_ROTATE)
            title.label = "car_status".translateKey()
            subtitle.label = "rotate_device_hint".translateKey().replace("*car*", carName)
            layout.background = ContextCompat.getDrawable(context, R.drawable.bg_rotate_phone_widget)
            // Glide decodes the drawable resource as an animated GIF and plays it in gifImage.
            Glide.with(context).asGif().load(R.drawable.gif_phone_rotation).into(gifImage)
        }
    }

    fun setLoading() {
        with(binding) {
            shimmerLayVsr.visibility = View.VISIBLE
            layoutVsr.visibility = View.GONE
        }
    }
}
