/*
 * Extension functions that fill an alert view binding with a title and a warning count, and attach
 * a click handler to its root.
 */
package qualaza.lamborghini.features.virtual_manual.custom_views

import android.view.View
import qualaza.lamborghini.databinding.ViewVirtualManualAlertBinding

fun ViewVirtualManualAlertBinding.setData(title: String, numberOfWarnings: Int) {
    this.txtWarningDesc.text = title
    this.txtWarningNumber.text = numberOfWarnings.toString()
}

fun ViewVirtualManualAlertBinding.setOnClickListener(clickListener: View.OnClickListener) {
    this.root.setOnClickListener(clickListener)
}
