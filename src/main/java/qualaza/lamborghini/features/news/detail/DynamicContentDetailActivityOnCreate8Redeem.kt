/*
 * Opens the QR scanner screen for a result under request code 567, after storing the current
 * content ID on the activity as the selected event.
 */
package qualaza.lamborghini.features.news.detail

import android.content.Intent

import qualaza.lamborghini.features.qrcode.RegistrationScanQRCodeActivity

class DynamicContentDetailActivityOnCreate8Redeem(private val activity: DynamicContentDetailActivity) : () -> Unit {
    override fun invoke() {
        // Set before the launch, so the value is already stored when the scanner's result comes
        // back.
        activity.selectedReedemEventId = activity.contentID.toInt()
        //deve chiamare activity per il qrcode scanner
        activity.startActivityForResult(
            Intent(
                activity,
                RegistrationScanQRCodeActivity::class.java
            ), 567
        )
    }
}
