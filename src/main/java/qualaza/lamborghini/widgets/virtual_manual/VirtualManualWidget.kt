/*
 * Extension helpers that fill a virtual-manual card and attach its click handlers. setData sets
 * the image URL, shows the car name only when it is non-null and shows the 360 badge only when
 * has360VM is true. Each click setter puts one listener on two views, so both views act as the
 * same button.
 */
package qualaza.lamborghini.widgets.virtual_manual

import android.view.View
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetVirtualManualBinding

internal fun WidgetVirtualManualBinding.setData(
    carName: String?,
    has360VM: Boolean,
    virtualManualImage: String?
) {

    virtualManualImage.let {
        this.imvVirtualManualImage.resourceUrl = it
    }

    carName?.let {
        this.txtCarName.show()

        this.txtCarName.text = it

    } ?: run {
        this.txtCarName.hide()
    }

    if (has360VM) this.imv360.show() else this.imv360.hide()
}

internal fun WidgetVirtualManualBinding.setOnVirtualManualClickListener(onClickListener: View.OnClickListener) {
    this.imvVM.setOnClickListener(onClickListener)
    this.imvBg.setOnClickListener(onClickListener)
}

internal fun WidgetVirtualManualBinding.setonVirtualManual360ClickListener(onClickListener: View.OnClickListener) {
    this.imv360.setOnClickListener(onClickListener)
    this.imvVirtualManualImage.setOnClickListener(onClickListener)
}
