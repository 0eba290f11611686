/*
 * Holds the form state for first activation, plus helpers that update three kinds of
 * MutableStateFlow state. Each helper reads the current value and builds a changed copy. It then
 * retries with compareAndSet until no other writer has changed the value in between, so a null
 * argument means "keep what is there". The configuration helper copies the VtsConfiguration before
 * setting its mutable fields, so the instance held in the current state is never edited in place.
 * updateWithConfig goes the other way: it spreads a configuration over the form fields, splitting
 * the first phone number into prefix and number and parsing a birth date from the first security
 * answer.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation

import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.Address
import com.dorrabex.qualaza.home_page.domain.models.Picklist
import com.dorrabex.qualaza.home_page.domain.models.PicklistValue
import com.dorrabex.qualaza.vts.domain.models.SecurityQuestion
import java.util.Date
import androidx.compose.ui.graphics.ImageBitmap
import com.dorrabex.qualaza.connectivity.services.vts.VtsConfiguration
import com.dorrabex.qualaza.controls.domain.vtsColorTitleForKey
import com.dorrabex.qualaza.core.domain.country.Country
import com.dorrabex.qualaza.core.domain.country.getCountryIcon
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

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
    val isSaveButtonEnabled: Boolean = false,
    val keyInfo: String? = null,
    val engineDerivative: String = ""
) {

    /**
     * This is declared in the body, not the constructor, so it is worked out once per instance, is
     * recomputed on each copy(), and is left out of equals. It is an empty string when birthDate
     * is null.
     */
    val birthDateFormatted: String = birthDate?.let { date ->
        DateUtils.format(date, DatePattern.yyyy_MM_dd)
    } ?: ""

    /**
     * Both null gives false because oldPhone must be set. For example, oldPhone "1512" with
     * mobilePhone "1512" gives true, and editing the number to "1513" gives false.
     */
    val numberVerified: Boolean = oldPhone != null && oldPhone == mobilePhone
    /**
     * Only null checks are made, so empty strings still count as filled in.
     */
    val buttonIsActive: Boolean = mobilePhone != null && prefix != null && firstName != null && lastName != null && address != null && country != null
}

/**
 * The base is the passed configuration if given, else the stored one, else a new empty one. Any
 * argument left null leaves its field as it was.
 */
internal fun MutableStateFlow<VTSConfigurationState>.update(
    configuration: VtsConfiguration? = null,
    title: String? = null,
    firstName: String? = null,
    lastName: String? = null,
    address: Address? = null,
    country: String? = null,
    prefix: String? = null,
    mobilePhone: String? = null,
    language: String? = null,
    initPicklists: List<Picklist>? = null,
) {

    // The loop retries until compareAndSet succeeds. Picklists are replaced only when
    // initPicklists is non-null.
    do {
        val initialValue = this.value
        var config = configuration ?: initialValue.configuration ?: VtsConfiguration()
        // The copy is needed because the setters below change the object in place. Without it, a
        // retry after a failed compareAndSet would edit the configuration still held by the
        // current state.
        config = deepCopy(original = config)
        title?.let { config.title = it }
        firstName?.let { config.firstname = it }
        lastName?.let { config.lastname = it }
        language?.let { config.language = it }

        // Blank or null parts of the address never overwrite stored values. addressline is
        // replaced with a one-element list only when formattedVts is non-null.
        address?.let {
            it.formattedVts?.let { formatted -> config.addressline = arrayListOf(formatted) }
            if (!it.postalCode.isNullOrBlank()) config.zipCode = it.postalCode
            if (!it.city.isNullOrBlank()) config.city = it.city
            if (!it.state.isNullOrBlank()) config.state = it.state
            if (!it.country.isNullOrBlank()) config.countryOfAddress = it.country
        }


        // Country only
        country?.let {
            // This runs after the address block, so when both are given, this country wins over
            // address.country.
            config.countryOfAddress = it
        }

        // Phone partial update
        if (prefix != null || mobilePhone != null) {
            val newPrefix = prefix?.trim() ?: ""
            val newMobile = mobilePhone?.trim() ?: ""
            val combined = "$newPrefix$newMobile".trim()
            if (combined.isNotBlank()) {
                // The list is copied again before it is changed, so the list being replaced is not
                // edited in place.
                val currentPhones = ArrayList(config.phonenumber)
                if (currentPhones.isEmpty()) {
                    currentPhones.add(combined)
                } else {
                    currentPhones[0] = combined
                }
                config.phonenumber = currentPhones
            }
        }
    } while (!this.compareAndSet(initialValue, initialValue.copy(configuration = config, picklists = initPicklists ?: initialValue.picklists)))
}

/**
 * Both lists are rebuilt as new ArrayLists so later edits do not reach the original. A null
 * securityQuestions stays null.
 */
private fun deepCopy(original: VtsConfiguration): VtsConfiguration {
    val copy = VtsConfiguration()
    copy.category = original.category
    copy.brand = original.brand
    copy.model = original.model
    copy.bodyType = original.bodyType
    copy.primaryColor = original.primaryColor
    copy.title = original.title
    copy.firstname = original.firstname
    copy.lastname = original.lastname
    copy.addressline = ArrayList(original.addressline)
    copy.zipCode = original.zipCode
    copy.city = original.city
    copy.district = original.district
    copy.countryOfAddress = original.countryOfAddress
    copy.state = original.state
    copy.language = original.language
    copy.phonenumber = ArrayList(original.phonenumber)
    copy.countryOfRegistration = original.countryOfRegistration
    copy.stateOfRegistration = original.stateOfRegistration
    copy.licensePlate = original.licensePlate

    // Deep copy security questions if they exist
    copy.securityQuestions = original.securityQuestions?.let { deepCopy(it) }

    return copy
}

/**
 * Each question becomes a new object holding the same question and answer, so changing a copied
 * entry leaves the original untouched.
 */
private fun deepCopy(original: VtsConfiguration.SecurityQuestions): VtsConfiguration.SecurityQuestions {
    val copy = VtsConfiguration.SecurityQuestions()
    copy.vtsSecurityQuestion = ArrayList(original.vtsSecurityQuestion.map { q ->
        VtsConfiguration.SecurityQuestions.VtsSecurityQuestion().apply {
            question = q.question
            answer = q.answer
        }
    })
    return copy
}

/**
 * Each argument that is non-null replaces its field, and null keeps the current value. Because of
 * this, none of these fields can be cleared to null through this helper.
 */
internal fun MutableStateFlow<VTSCertificateState>.update(
    certificate: ByteArray? = null,
    certificateImages: List<ImageBitmap>? = null,
    isDownloadingCertificate: Boolean? = null
) {
    do {
        val initialValue = this.value
    } while (!this.compareAndSet(
            initialValue, initialValue.copy(
        certificate = certificate ?: initialValue.certificate,
        certificateImages = certificateImages ?: initialValue.certificateImages,
        isDownloadingCertificate = isDownloadingCertificate ?: initialValue.isDownloadingCertificate
    )))
}

/**
 * A null argument keeps the current value, so no field can be reset to null here. An explicit
 * false for a Boolean does overwrite. The derived properties are rebuilt by copy() from the merged
 * values.
 */
internal fun MutableStateFlow<VtsFirstActivationState>.update(
    title: String? = null,
    firstName: String? = null,
    lastName: String? = null,
    address: Address? = null,
    country: String? = null,
    prefix: String? = null,
    prefixIcon: Int? = null,
    mobilePhone: String? = null,
    oldPhone: String? = null,
    email: String? = null,
    vehicleColorString: String? = null,
    vehicleColorKey: String? = null,
    vehiclePlate: String? = null,
    alsoUpdateProfile: Boolean? = null,
    birthDate: Date? = null,
    securityQuestion: SecurityQuestion? = null,
    isTermsAccepted: Boolean? = null,
    isPrivacyAccepted: Boolean? = null,
    isLoading: Boolean? = null,
    buildCountry: String? = null,
    vin: String? = null,
    connectorType: ConnectorType? = null,
    mbbUserId: String? = null,
    allTranslatedCountries: List<PicklistValue>? = null,
    language: String? = null,
    isKeyboardVisible: Boolean? = null,
    isSaveButtonEnabled: Boolean? = null,
    keyInfo: String? = null,
    engineDerivative: String? = null
) {
    do {
        val initialValue = this.value
    } while (!this.compareAndSet(
            initialValue, initialValue.copy(
        title = title ?: initialValue.title,
        firstName = firstName ?: initialValue.firstName,
        lastName = lastName ?: initialValue.lastName,
        address = address ?: initialValue.address,
        country = country ?: initialValue.country,
        prefix = prefix ?: initialValue.prefix,
        prefixIcon = prefixIcon ?: initialValue.prefixIcon,
        mobilePhone = mobilePhone ?: initialValue.mobilePhone,
        oldPhone = oldPhone ?: initialValue.oldPhone,
        vehicleColorString = vehicleColorString ?: initialValue.vehicleColorString,
        vehicleColorKey = vehicleColorKey ?: initialValue.vehicleColorKey,
        email = email ?: initialValue.email,
        alsoUpdateProfile = alsoUpdateProfile ?: initialValue.alsoUpdateProfile,
        vehiclePlate = vehiclePlate ?: initialValue.vehiclePlate,
        birthDate = birthDate ?: initialValue.birthDate,
        securityQuestion = securityQuestion ?: initialValue.securityQuestion,
        isTermsAccepted = isTermsAccepted ?: initialValue.isTermsAccepted,
        isPrivacyAccepted = isPrivacyAccepted ?: initialValue.isPrivacyAccepted,
        isLoading = isLoading ?: initialValue.isLoading,
        buildCountry = buildCountry ?: initialValue.buildCountry,
        vin = vin ?: initialValue.vin,
        connectorType = connectorType ?: initialValue.connectorType,
        mbbUserId = mbbUserId ?: initialValue.mbbUserId,
        allTranslatedCountries = allTranslatedCountries ?: initialValue.allTranslatedCountries,
        language = language ?: initialValue.language,
        isKeyboardVisible = isKeyboardVisible ?: initialValue.isKeyboardVisible,
        isSaveButtonEnabled = isSaveButtonEnabled ?: initialValue.isSaveButtonEnabled,
        keyInfo = keyInfo ?: initialValue.keyInfo,
        engineDerivative = engineDerivative ?: initialValue.engineDerivative
    )))
}

/**
 * Unlike the plain update, prefix, prefixIcon and securityQuestion are always overwritten, even
 * with "", null or empty strings. When a configuration is given, address is rebuilt entirely from
 * its fields. isSaveButtonEnabled, keyInfo and engineDerivative are not passed, so copy() keeps
 * them.
 */
internal fun MutableStateFlow<VtsFirstActivationState>.updateWithConfig(
    configuration: VtsConfiguration? = null,
    countries: List<Country> = emptyList()
) {
    // Only the first phone entry is read, and the prefix is its text before the first space. For
    // example, "+49 1512345" gives "+49". A number with no space, such as "491512", yields the
    // whole string.
    val lastPhoneNumberFull = configuration?.phonenumber?.firstOrNull().orEmpty().split(" ").firstOrNull().orEmpty()

    // A leading "+" is added when missing, so "49" becomes "+49" and "491512" becomes "+491512".
    // With no phone number at all, the prefix is an empty string.
    val prefix = lastPhoneNumberFull.takeIf { it.isNotEmpty() }?.let { value ->
        if (value.trim().startsWith("+")) value else "+$value"
    } ?:""

    // This takes the last token after splitting on spaces. "+49 1512345" gives "1512345". A
    // trailing space, as in "+49 ", gives a blank token, which becomes null so the current
    // mobilePhone is kept.
    val lastPhoneNumber = configuration?.phonenumber?.firstOrNull().orEmpty().split(" ").lastOrNull()?.takeIf { it.isNotBlank() }

    // The prefix is matched without regard to case against each country's prefix, and the first
    // match wins. With no match, country is null and prefixIcon becomes null.
    val country = countries.firstOrNull{
        it.prefix.equals(prefix,ignoreCase = true)
    }?.country

    // The phone, prefix and country lookups above run once, outside the loop. Only the copy is
    // rebuilt on each retry.
    do {
        val initialValue = this.value
    } while (!this.compareAndSet(
            initialValue, initialValue.copy(
        title = configuration?.title ?: initialValue.title,
        firstName = configuration?.firstname ?: initialValue.firstName,
        lastName = configuration?.lastname ?: initialValue.lastName,
        address = if (configuration == null) initialValue.address else Address(
            configuration?.countryOfAddress,
            configuration?.addressline?.firstOrNull(),
            configuration?.state,
            configuration?.city,
            configuration?.zipCode
        ),
        country = configuration?.countryOfAddress ?: initialValue.country,
        prefix = prefix,
        prefixIcon = country?.let { getCountryIcon(it) },
        mobilePhone = lastPhoneNumber ?: initialValue.mobilePhone,
        oldPhone = lastPhoneNumber ?: initialValue.oldPhone,
        email = initialValue.email,
        alsoUpdateProfile = initialValue.alsoUpdateProfile,
        vehicleColorString = configuration?.primaryColor?.let { vtsColorTitleForKey(it) } ?: initialValue.vehicleColorString,
        vehicleColorKey = configuration?.primaryColor ?: initialValue.vehicleColorKey,
        vehiclePlate = configuration?.licensePlate ?: initialValue.vehiclePlate,
        birthDate = try {
            // The birth date comes from the first security question's answer, read as yyyy-MM-dd.
            // A missing answer parses "", which throws. The security question itself is taken from
            // the last entry, so with a single entry both come from the same question.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .parse(configuration?.securityQuestions?.vtsSecurityQuestion?.firstOrNull()?.answer ?: "")
        } catch (e: ParseException) {
            // A parse failure becomes null, so the elvis below keeps the birth date already
            // stored.
            null
        } ?: initialValue.birthDate,
        securityQuestion = SecurityQuestion(
            question = configuration?.securityQuestions?.vtsSecurityQuestion?.lastOrNull()?.question ?: "",
            answer = configuration?.securityQuestions?.vtsSecurityQuestion?.lastOrNull()?.answer ?: ""
        ),
        isTermsAccepted = initialValue.isTermsAccepted,
        isPrivacyAccepted = initialValue.isPrivacyAccepted,
        isLoading = initialValue.isLoading,
        buildCountry = configuration?.countryOfRegistration ?: initialValue.buildCountry,
        vin = initialValue.vin,
        connectorType = initialValue.connectorType,
        mbbUserId = initialValue.mbbUserId,
        allTranslatedCountries = initialValue.allTranslatedCountries,
        language = initialValue.language,
        isKeyboardVisible = initialValue.isKeyboardVisible
    )))
}
