package technology.cariad.cat.telemetry.attributes

import android.os.Build
import io.opentelemetry.api.common.Attributes
import java.util.Locale

/**
 * General attributes about this app.
 *
 * These are written into spans via
 * [AttributesRegistry.writeAppAttributesTo].
 *
 * @param appName The app name. Will be sent in the "vwg.app.name"
 * attribute.
 * @param appVersion The app version. Will be sent in the "vwg.app.version"
 * attribute.
 * @param appBuild The app build number. Will be sent in the "vwg.app.build"
 * attribute. Optional.
 * @param appId A unique ID for this app. Will be sent in the "vwg.app.id"
 * attribute. Optional.
 * @param appLocale The app locale. Will be sent in the "vwg.app.locale"
 * attribute.
 * @param appDeviceModel Device model -- for example: "Google Pixel 4a 5G". Will be sent in
 * the "vwg.app.device.model" attribute.
 * @param appDeviceName Device name -- for example: "Pixel 4a (5G)". Will be sent in the
 * "vwg.app.device.name" attribute.
 * @param appDeviceOsVersion Operating system version -- for example: "12.0.1". Will be sent
 * in the "vwg.app.device.osversion" attribute.
 * @param appDeviceOsBuild Operating system build -- for example: "SD1A.210817.015.A4".
 * Will be sent in the "vwg.app.device.osbuild" attribute.
 * @param appDeviceVendor Device vendor -- for example: "Google". Will be sent in the
 * "vwg.app.device.vendor" attribute.
 */
data class AppAttributes(
    val appName: String,
    val appVersion: String,
    val appBuild: String? = null,
    val appId: String? = null,
    val appLocale: String? = Locale.getDefault().toLanguageTag(),
    val appDeviceModel: String? = Build.MODEL,
    val appDeviceName: String? = Build.DEVICE,
    val appDeviceOsBuild: String? = Build.ID,
    val appDeviceOsVersion: String? = Build.VERSION.RELEASE,
    val appDeviceVendor: String? = Build.MANUFACTURER.simplifyManufacturerName(),
) {

    /**
     * Converts to OpenTelemetry [Attributes].
     */
    fun toAttributes(): Attributes {

        // Null fields are skipped, so the span gets no key for them rather than an empty value;
        // callers can pass null to leave out device details.
        return Attributes.builder().apply {

            appBuild?.let {
                put("vwg.app.build", it)
            }

            appDeviceModel?.let {
                put("vwg.app.device.model", it)
            }

            appDeviceName?.let {
                put("vwg.app.device.name", it)
            }

            appDeviceOsBuild?.let {
                put("vwg.app.device.osbuild", it)
            }

            appDeviceOsVersion?.let {
                put("vwg.app.device.osversion", it)
            }

            appDeviceVendor?.let {
                put("vwg.app.device.vendor", it)
            }
            appId?.let {
                put("vwg.app.id", it)
            }

            // The default locale is read once, when the instance is built, so a later change to
            // the default locale does not show up here.
            appLocale?.let {
                put("vwg.app.locale", it)
            }

            // Name and version are non-null, so these two keys are always written.
            put("vwg.app.name", appName)
            put("vwg.app.version", appVersion)

            // The OS key is fixed, since the device defaults come from android.os.Build.
            put("vwg.app.device.os", "android")
        }.build()
    }
}
