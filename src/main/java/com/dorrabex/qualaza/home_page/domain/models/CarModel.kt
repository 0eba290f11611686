/*
 * Converts the code stored for a car model on the account into an enum constant and back, and
 * picks per-model UI and content choices. from() turns a code into a constant and falls back to
 * UNKNOWN for null or unmatched codes; to() does the reverse. canHaveSpin, getPairingImageTutorial
 * and getLegalDocumentsCategory then branch on the constant. A new constant needs a branch in
 * from() and in getPairingImageTutorial, whose when has no else and must stay exhaustive.
 */
package com.dorrabex.qualaza.home_page.domain.models

import com.dorrabex.qualaza.R

/**
 * Represents the car model of the car. Every car model has a value
 * stored on the account and a string value that will be displayed
 * on placeholder texts and generic messages.
 * @property value string The [String] value stored for each car model on the account
 * @property modelName string [String] value used to display the model name on UI
 */
enum class CarModel(
    val value: String,
    val modelName: String
) {
    /**
     * Values must stay unique, because from() checks its branches in order and a repeated code
     * would always resolve to the earlier constant. Display names repeat across several constants,
     * so only value identifies a model.
     */
    URUS(value = "900", modelName = "Urus"),
    HURACAN(value = "500", modelName = "Huracan"),
    HURACAN_520(value = "520", modelName = "Huracan"),
    HURACAN_STO(value = "521", modelName = "Huracan STO"),
    HURACAN_530(value = "530", modelName = "Huracan"),
    HURACAN_560(value = "560", modelName = "Huracan"),
    HURACAN_EVO(value = "570", modelName = "Huracan EVO"),
    HURACAN_581(value = "581", modelName = "Huracan"),
    HURACAN_TECNICA(value = "583", modelName = "Huracan Tecnica"),
    REVUELTO(value = "810", modelName = "Revuelto"),
    COUNTACH(value = "717", modelName = "Countach"),
    URUS_MY25(value = "950", modelName = "Urus"),
    URUS_2024(value = "906", modelName = "Urus"),
    TEMERARIO(value = "585", modelName = "Temerario"),
    /**
     * UNKNOWN is the fallback for any code that from() cannot match, and its display name names no
     * model.
     */
    UNKNOWN(value = "", modelName = "");

    companion object {
        /**
         * Matches on value only. For example, null or "123" matches no branch and yields UNKNOWN.
         */
        fun from(modelType: String?): CarModel = when (modelType) {
            URUS.value -> URUS
            HURACAN.value -> HURACAN
            HURACAN_520.value -> HURACAN_520
            HURACAN_STO.value -> HURACAN_STO
            HURACAN_530.value -> HURACAN_530
            HURACAN_560.value -> HURACAN_560
            HURACAN_EVO.value -> HURACAN_EVO
            HURACAN_581.value -> HURACAN_581
            HURACAN_TECNICA.value -> HURACAN_TECNICA
            REVUELTO.value -> REVUELTO
            COUNTACH.value -> COUNTACH
            URUS_MY25.value -> URUS_MY25
            URUS_2024.value -> URUS_2024
            TEMERARIO.value -> TEMERARIO
            else -> UNKNOWN
        }

        /**
         * Null and UNKNOWN both yield UNKNOWN's value, so from(to(x)) gives back x for every
         * non-null constant.
         */
        fun to(modelType: CarModel?): String = when (modelType) {
            URUS -> URUS.value
            HURACAN -> HURACAN.value
            HURACAN_520 -> HURACAN_520.value
            HURACAN_STO -> HURACAN_STO.value
            HURACAN_530 -> HURACAN_530.value
            HURACAN_560 -> HURACAN_560.value
            HURACAN_EVO -> HURACAN_EVO.value
            HURACAN_581 -> HURACAN_581.value
            HURACAN_TECNICA -> HURACAN_TECNICA.value
            REVUELTO -> REVUELTO.value
            COUNTACH -> COUNTACH.value
            URUS_MY25 -> URUS_MY25.value
            URUS_2024 -> URUS_2024.value
            TEMERARIO -> TEMERARIO.value
            UNKNOWN -> UNKNOWN.value
            else -> UNKNOWN.value
        }
    }

    /**
     * Returns true only for the five constants not listed here. They are the same group that gets
     * the generic tutorial drawable below. UNKNOWN is excluded here even though it gets that
     * drawable too.
     */
    fun canHaveSpin() = when (this) {
        COUNTACH, HURACAN, HURACAN_520, HURACAN_STO, HURACAN_530, HURACAN_560,
        HURACAN_EVO, HURACAN_581, HURACAN_TECNICA, UNKNOWN -> false
        else -> true
    }

    fun getPairingImageTutorial(): Int {
        return when (this) {
            COUNTACH,
            HURACAN,
            HURACAN_520,
            HURACAN_STO,
            HURACAN_530,
            HURACAN_560,
            HURACAN_EVO,
            HURACAN_581,
            HURACAN_TECNICA -> R.drawable.img_pairing_tutorial_huracan
            URUS,
            URUS_MY25,
            URUS_2024,
            REVUELTO,
            TEMERARIO -> R.drawable.img_pairing_tutorial
            // UNKNOWN shares the generic drawable but keeps its own branch, because this when has
            // no else.
            UNKNOWN -> R.drawable.img_pairing_tutorial
        }
    }

    fun getLegalDocumentsCategory(): String {
        return when (this) {
            URUS,
            URUS_MY25,
            URUS_2024 -> "urus"
            // This branch returns the same category as the else branch, which also covers UNKNOWN.
            COUNTACH -> "huracan"
            // This category string differs from the constant's own display name.
            REVUELTO -> "aventador"
            TEMERARIO -> "temerario"
            else -> "huracan"
        }
    }
}
