/*
 * Builds the domain VTSConfiguration either from a parsed VtsConfiguration XML object or from
 * separate string values. Both paths call the same constructor with their arguments in the same
 * order. Country codes are resolved through CountryRepository, the state through StatesRepository,
 * and title, colour, model and language through their lookup helpers. Each country lookup result
 * is forced non-null, so a code the repository cannot resolve makes either path throw.
 */
package qualaza.lamborghini.core.data.connected_car.vehicle_tracking_service.configuration

import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VTSCarColors
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.setup.VTSConfiguration
import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_FULL_ISO_CODE
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.CarModel
import qualaza.lamborghini.core.domain.entities.ownership.vehicle.VehicleBodyType
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.Mapper
import technology.cariad.cat.utility.extensions.toLocalDate
import javax.inject.Inject

class VTSConfigurationMapper @Inject constructor(
    private val countryRepository: CountryRepository,
    private val statesRepository: StatesRepository
) : Mapper<VtsConfiguration, VTSConfiguration> {
    /**
     * Every field forced with !! throws NullPointerException when it is absent. addressline and
     * phonenumber must each hold at least one entry, or indexing throws. The security question
     * list needs two entries. The first entry's answer is parsed as a date into the slot that
     * mapFromData fills with dateBirth, and it becomes null when DateUtils returns null. The
     * second entry's question and answer are copied unchanged. A null or unmatched title falls
     * back to UserTitle.MR.
     */
    override fun mapTo(objToMap: VtsConfiguration): VTSConfiguration = VTSConfiguration(
        objToMap.city!!,
        countryRepository.getCountryByIsoCode(objToMap.countryOfAddress!!)!!,
        statesRepository.getStateByCode(objToMap.state, objToMap.countryOfAddress ?: ""),
        objToMap.addressline[0],
        countryRepository.getCountryByIsoCode(objToMap.countryOfRegistration!!)!!,
        objToMap.licensePlate!!,
        objToMap.firstname!!,
        objToMap.lastname!!,
        objToMap.phonenumber[0],
        LANGUAGE_FULL_ISO_CODE.toLanguageIsoCode(objToMap.language!!),
        CarModel.getByName(
            objToMap.model
        ),
        VTSCarColors.getByName(objToMap.primaryColor!!),
        UserTitle.getByValue(objToMap.title ?: "") ?: UserTitle.MR,
        objToMap.zipCode!!,
        DateUtils.fromStringToDate(objToMap.securityQuestions!!.vtsSecurityQuestion[0].answer)
            ?.toLocalDate(),
        objToMap.securityQuestions!!.vtsSecurityQuestion[1].question!!,
        objToMap.securityQuestions!!.vtsSecurityQuestion[1].answer!!,
        VehicleBodyType.fromString(objToMap.bodyType)
    )

    /**
     * Builds the same object from strings that were already extracted, so no list indexing or null
     * checks on the inputs happen here. The state is looked up together with the address country
     * code. As in mapTo, the birth date becomes null when DateUtils returns null for dateBirth.
     */
    fun mapFromData(
        city: String,
        countryOfAddress: String,
        stateOfRegistration: String,
        addressline: String,
        countryOfRegistration: String,
        license: String,
        firstname: String,
        lastname: String,
        phoneN: String,
        lang: String,
        model: String,
        primaryColor: String,
        userTitle: String,
        zipCode: String,
        dateBirth: String,
        question2: String,
        answear2: String,
        bodyType: VehicleBodyType
    ): VTSConfiguration = VTSConfiguration(
        city,
        countryRepository.getCountryByIsoCode(countryOfAddress)!!,
        statesRepository.getStateByCode(stateOfRegistration, countryOfAddress),
        addressline,
        countryRepository.getCountryByIsoCode(countryOfRegistration)!!,
        license,
        firstname,
        lastname,
        phoneN,
        LANGUAGE_FULL_ISO_CODE.toLanguageIsoCode(lang),
        CarModel.getByName(model),
        VTSCarColors.getByName(primaryColor),
        UserTitle.getByValue(userTitle) ?: UserTitle.MR,
        zipCode,
        DateUtils.fromStringToDate(dateBirth)?.toLocalDate(),
        question2,
        answear2,
        bodyType = bodyType
    )
}
