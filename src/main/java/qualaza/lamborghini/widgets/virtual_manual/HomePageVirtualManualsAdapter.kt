/*
 * Binds each car's virtual-manual data into a row and turns taps into onVirtualManualClickListener
 * calls. onBindViewHolder fetches the item through the base adapter's getItem and passes the name,
 * the 360 flag and the image to setData. Two click routes are wired: imvVM or imvBg report is360
 * as false, and imv360 or imvVirtualManualImage report it as true. Each call carries the VIN and
 * the order number, and a null order number is sent as an empty string.
 */
package qualaza.lamborghini.widgets.virtual_manual

import android.view.LayoutInflater
import android.view.ViewGroup
import qualaza.lamborghini.databinding.WidgetVirtualManualBinding
import qualaza.lamborghini.widgets.common.ScrollableWidgetUIAdapter

class HomePageVirtualManualsAdapter(
    var listener: HomePageVirtualManualListener?
) : ScrollableWidgetUIAdapter<HomePageVirtualManualUI, HomePageVirtualManualsAdapter.VirtualManualHomePageViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VirtualManualHomePageViewHolder {
        val binding =
            WidgetVirtualManualBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VirtualManualHomePageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VirtualManualHomePageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class VirtualManualHomePageViewHolder(
        private val binding: WidgetVirtualManualBinding
    ) : ScrollableWidgetUIViewHolder(binding.root) {
        fun bind(virtualManualUI: HomePageVirtualManualUI) {
            binding.setData(
                virtualManualUI.carName,
                virtualManualUI.has360VM,
                virtualManualUI.virtualManualImage
            )
            // listener is read at tap time, so a null listener makes the tap do nothing, and a
            // listener set later still applies to rows that are already bound.
            binding.setOnVirtualManualClickListener {
                listener?.onVirtualManualClickListener(
                    virtualManualUI.carVin,
                    false,
                    virtualManualUI.carOrderNumber.orEmpty()
                )
            }
            binding.setonVirtualManual360ClickListener {
                listener?.onVirtualManualClickListener(
                    virtualManualUI.carVin,
                    true,
                    virtualManualUI.carOrderNumber.orEmpty()
                )
            }
        }
    }

    interface HomePageVirtualManualListener {
        fun onVirtualManualClickListener(carVin: String, is360: Boolean, orderNumber: String)
    }
}
