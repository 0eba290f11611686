/*
 * Builds a dealer summary card with a map image, a type, a title, a subtitle, an address and a
 * bookmark icon. initWidget fills everything in one call, and the click setters forward marker and
 * bookmark taps to lambdas. The map and bookmark parts change visibility depending on whether
 * their inputs are null.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.WidgetDealerMainInfoBinding

class LamboDealerMainInfoWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public, so callers can reach the inflated child views directly.
     */
    val binding: WidgetDealerMainInfoBinding = WidgetDealerMainInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun initWidget(mapUrl: String?, type: String, city: String?, name: String?, address: String, bookmark: Drawable?) {
        // The marker is made visible only when a map URL arrives; otherwise its visibility stays
        // as the layout defines it.
        mapUrl?.let {
            binding.imgMap.resourceUrl = it
            binding.imgMarker.visibility = VISIBLE
        }
        binding.txtDealerType.text = type
        city?.let { binding.txtDealerTitle.text = it }
        name?.let { binding.txtDealerSubtitle.text = it }
        binding.txtDealerAddress.text = address
        // A null bookmark hides the image with GONE, so it takes no space.
        bookmark?.let { binding.imgBookmark.setImageDrawable(it) } ?: run { binding.imgBookmark.visibility = GONE }
    }

    fun setOnMapClickListener(onClickListener: () -> Unit) {
        binding.imgMarker.setOnClickListener { onClickListener.invoke() }
    }

    fun setOnBookmarkClickListener(onClickListener: () -> Unit) {
        binding.imgBookmark.setOnClickListener { onClickListener.invoke() }
    }

    /**
     * Only swaps the image: null is ignored and visibility is left unchanged, so a bookmark hidden
     * by initWidget stays hidden.
     */
    fun setBookmarkDrawable(drawable: Drawable?) {
        drawable?.let { binding.imgBookmark.setImageDrawable(it) }
    }


}
