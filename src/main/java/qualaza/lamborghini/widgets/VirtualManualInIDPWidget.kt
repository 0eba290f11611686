/*
 * Fills a card with a virtual manual image, an optional car name and a 360 icon, and swaps shimmer
 * placeholders for the real content. The binding is inflated and attached as the view is built, so
 * every method can use it right away. Callers pass data through setData, call stopLoading once
 * content is ready, and register separate click handlers for the manual views and the 360 views.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetVirtualManualInIdpBinding

class VirtualManualInIDPWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle)
{
    val binding = WidgetVirtualManualInIdpBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(carName : String?, has360VM: Boolean, virtualManualImage: String?) {
        binding.imvVirtualManualImage.resourceUrl = virtualManualImage
        // A null car name hides the text view; any non-null name, even a blank one, is shown.
        carName?.let {
            binding.txtCarName.show()
            binding.txtCarName.text = carName
        } ?: run {
            binding.txtCarName.hide()
        }
        if(has360VM) {
            binding.imv360.show()
        } else {
            binding.imv360.hide()
        }

    }

    fun stopLoading() {
        binding.shimmerDescr.gone()
        binding.shimmerWidget.gone()
        binding.clDescrContainer.show()
        binding.clVirtualManualContainer.show()
    }

    fun setOnVirtualManualClickListener(onClickListener: OnClickListener) {
        binding.imvVM.setOnClickListener(onClickListener)
        binding.imvBg.setOnClickListener(onClickListener)
    }

    /**
     * This handler also covers the manual image itself, so a tap on that image goes here and not
     * to the handler set by setOnVirtualManualClickListener.
     */
    fun setonVirtualManual360ClickListener(onClickListener: OnClickListener) {
        binding.imv360.setOnClickListener(onClickListener)
        binding.imvVirtualManualImage.setOnClickListener(onClickListener)
    }
}
