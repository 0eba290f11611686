/*
 * Maps a model code or name to one of a fixed set of models, then derives drawables, a document
 * category, an HMI path key and feature flags from the chosen constant. Codes enter only through
 * from or getByName. Every other member is a when over the constant, so UNKNOWN simply takes each
 * else branch instead of failing.
 */
package qualaza.lamborghini.core.domain.entities.ownership.vehicle

import androidx.annotation.DrawableRes
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

enum class CarModel(val value: String) {

    URUS("900"),
    HURACAN("500"),
    COUNTACH("717"),
    AVENTADOR("810"),
    URUS_MY25("950"),
    UNKNOWN("");

    companion object {
        /**
         * Checks run in order and most test only the leading digit, so the exact URUS_MY25 test
         * must stay ahead of the "9" prefix: "950" gives URUS_MY25, "905" gives URUS. AVENTADOR
         * needs exactly "810", so "811" gives UNKNOWN, as do null and empty input.
         */
        fun from(modelType: String?): CarModel {
            return if (modelType.isNullOrEmpty()) {
                UNKNOWN
            } else if (modelType == URUS_MY25.value) {
                URUS_MY25
            } else if (modelType.startsWith("9")) {
                URUS
            } else if (modelType.startsWith("5")) {
                HURACAN
            } else if (modelType.startsWith("7")) {
                COUNTACH
            } else if (modelType == AVENTADOR.value) {
                AVENTADOR
            } else {
                UNKNOWN
            }
        }

        fun getByName(name: String?): CarModel {
            // Matches the constant name ignoring case, so "urus_my25" gives URUS_MY25; null or no
            // match gives UNKNOWN.
            return values().find { it.name.equals(name, true) } ?: UNKNOWN
        }
    }

    val mapMarker: Int
        @DrawableRes get() = when (this) {
            HURACAN, AVENTADOR, COUNTACH -> R.drawable.ic_marker_huracan
            else -> R.drawable.ic_marker_urus
        }

    /**
     * UNKNOWN reaches the else branch here and gets "huracan", while mapMarker and frontIcon give
     * it the urus drawables.
     */
    val legalDocumentsCategory: String
        get() = when (this) {
            URUS, URUS_MY25 -> "urus"
            AVENTADOR -> "aventador"
            else -> "huracan"
        }

    val pairingImageTutorial: Int
        @DrawableRes get() = when (this) {
            HURACAN, COUNTACH -> R.drawable.img_pairing_tutorial_huracan
            else -> R.drawable.img_pairing_tutorial
        }

    fun hasSPIN(): Boolean {
        return when (this) {
            HURACAN, COUNTACH -> false
            else -> true
        }
    }

    /**
     * The other flags exclude only HURACAN and COUNTACH; this one also groups AVENTADOR with them,
     * and UNKNOWN is false.
     */
    fun hasTelemetry(): Boolean {
        return when (this) {
            HURACAN, AVENTADOR, COUNTACH -> true
            else -> false
        }
    }

    fun hasWarningFaults(): Boolean {
        return when (this) {
            HURACAN, COUNTACH -> false
            else -> true
        }
    }

    fun hasDashboardQuickAction(): Boolean {
        return when (this) {
            HURACAN, COUNTACH -> false
            else -> true
        }
    }

    /**
     * The result is a key, not a path; path in VehicleKt compares it with "urusHmiPath", so
     * renaming that literal here breaks the year check there.
     */
    val hmiPath: String
        get() = when (this) {
            HURACAN, COUNTACH -> "huracanHmiPath"
            AVENTADOR -> "aventadorHmiPath"
            else -> "urusHmiPath"
        }

    val shareNavigationIcon: Int
        @DrawableRes get() = when (this) {
            HURACAN, AVENTADOR, COUNTACH -> R.drawable.ic_navigation_sharing_huracan
            else -> R.drawable.ic_navigation_sharing_urus
        }

    val frontIcon: Int
        @DrawableRes get() = when (this) {
            HURACAN, COUNTACH -> R.drawable.ic_huracan_front
            else -> R.drawable.ic_urus_front
        }

    val marketPlaceImage: Int
        @DrawableRes get() = when (this) {
            HURACAN, COUNTACH -> R.drawable.marketplace_huracan
            else -> R.drawable.marketplace_urus
        }

    val marketPlaceWidgetImage: WidgetDynamicImage
        get() = when (this) {
            HURACAN, COUNTACH -> WidgetDynamicImage.WIDGET_MARKETPLACE_HURACAN
            else -> WidgetDynamicImage.WIDGET_MARKETPLACE_URUS
        }

}
