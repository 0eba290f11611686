package qualaza.lamborghini.ui.marketplace.fragment

import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.core.domain.entities.transaction.Transaction
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.toStringsHashMap
import org.json.JSONObject
import timber.log.Timber

/**
 * The marketplace page's analytics bridge: its events go to Firebase as the pre-owned web view's
 * do, with the car and product of the transaction being bought added as the screen view adds them.
 */
internal class AnalyticsWebInterface(
    private val activity: FragmentActivity,
    private val transaction: Transaction?
) {
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String) {
        // Malformed jsonParams drops the event with a warning instead of leaving the bridge call.
        try {
            val mapParams = JSONObject(jsonParams).toStringsHashMap(
                mapOf("screenSection" to "screen_section", "screenViewName" to "screen_name")
            )
            transaction?.let {
                mapParams["model_type"] = it.modelType.orEmpty()
                mapParams["generic_model"] = it.genericModel.orEmpty()
                mapParams["production_year"] = it.modelYear.orEmpty()
                mapParams["car_model"] = it.vehicleName.orEmpty()
                mapParams["marketplace_product_code"] = it.productCode.orEmpty()
            }
            FirebaseUtils.sendEvent(name, mapParams)
        } catch (e: Exception) {
            Timber.w("Marketplace web view: event $name not sent: ${e.message}")
        }
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        FirebaseUtils.addUserProperty(name, value)
    }
}
