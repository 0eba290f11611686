/*
 * Shows a full-screen QR scanner that drives a zxing CaptureManager over the layout's
 * DecoratedBarcodeView, with buttons for the torch and for closing. onCreate builds the view and
 * manager and starts decoding, and the resume, pause and destroy callbacks are forwarded to the
 * manager so the camera follows the activity lifecycle. Torch state is kept in a local flag,
 * because the torch listener callbacks do nothing.
 */
package qualaza.lamborghini.features.qrcode

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityRegistrationScanQrCodeBinding
import qualaza.lamborghini.widgets.common.LamboActivity

class RegistrationScanQRCodeActivity : LamboActivity(), DecoratedBarcodeView.TorchListener {

    private var barcodeScannerView: DecoratedBarcodeView? = null
    private var isFlashActive = false
    private var capture: CaptureManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityRegistrationScanQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        barcodeScannerView = binding.zxingBarcodeScanner
        barcodeScannerView?.setTorchListener(this)
        capture = CaptureManager(this, barcodeScannerView)
        // A fresh empty Intent is passed, so no extras from the launching intent reach the capture
        // manager; savedInstanceState still lets it restore its own state.
        capture?.initializeFromIntent(Intent(), savedInstanceState)

        capture?.decode()

        binding.switchFlash.setOnClickListener { switchFlash() }
        binding.closeQrCodeActivity.setOnClickListener { closeActivity() }
    }

    /**
     * isFlashActive is the only record of the torch state, so it flips on every tap. The
     * double-bang relies on onCreate having set the view before any click can arrive.
     */
    private fun switchFlash() {
        if (!isFlashActive) {
            barcodeScannerView!!.setTorchOn()
        } else {
            barcodeScannerView!!.setTorchOff()
        }
        isFlashActive = !isFlashActive
    }

    private fun closeActivity() {
        // The torch is switched off before finishing so the light is not left on as the activity
        // closes.
        barcodeScannerView?.setTorchOff()
        finish()
    }

    override fun onResume() {
        super.onResume()
        capture?.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets the key first; if it consumes the key, the activity's default
        // handling is skipped, and a null view falls through to super.
        return (barcodeScannerView?.onKeyDown(keyCode, event) ?: false) || super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onTorchOn() {
        // no op
    }

    override fun onTorchOff() {
        // no op
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit animation slides the scanner out to the top while the screen beneath stays
        // still.
        overridePendingTransition(R.anim.no_changes, R.anim.slide_out_top)
    }

}
