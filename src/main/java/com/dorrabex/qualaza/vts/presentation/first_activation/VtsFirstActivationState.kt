package com.dorrabex.qualaza.vts.presentation.first_activation

import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.vts.domain.models.SecurityQuestion
import java.util.Date

/**
 * Immutable screen state.
 */
data class VtsFirstActivationState(
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val address: Address? = null,
    val country: String? = null,
    val prefix: String? = null,
    val prefixIcon: Int? = null,
    val mobilePhone: String? = null,
    val oldPhone: String? = null,
    val email: String? = null,
    val alsoUpdateProfile: Boolean = false,
    val vehicleColorString: String? = null,
    val vehicleColorKey: String? = null,
    val vehiclePlate: String? = null,
    val birthDate: Date? = null,
    val securityQuestion: SecurityQuestion? = null,
    val isTermsAccepted: Boolean = false,
    val isPrivacyAccepted: Boolean = false,
    val isLoading: Boolean = false,
    val buildCountry: String = "",
    val vin: String = "",
    val connectorType: ConnectorType = ConnectorType.ODP,
    val mbbUserId: String = "",
    val allTranslatedCountries: List<PicklistValue> = emptyList(),
    val language: String? = null,
    val isKeyboardVisible: Boolean = false,
    val isSaveButtonEnabled: Boolean = false
) {

    /**
     * Computed once at construction, so copy() recomputes it from the new birthDate; with no date
     * it is an empty string.
     */
    val birthDateFormatted: String = birthDate?.let { date ->
        DateUtils.format(date, DatePattern.yyyy_MM_dd)
    } ?: ""

    /**
     * True only when a previous phone exists and equals the current one, so editing the number
     * clears verification; two nulls never count as verified.
     */
    val numberVerified: Boolean = oldPhone != null && oldPhone == mobilePhone
    /**
     * Uses null checks only, so empty strings still count as filled.
     */
    val buttonIsActive: Boolean = mobilePhone != null && prefix != null && firstName != null && lastName != null && address != null && country != null
}
