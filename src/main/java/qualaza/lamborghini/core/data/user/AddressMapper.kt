package qualaza.lamborghini.core.data.user

import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.domain.entities.state.State
import qualaza.lamborghini.core.domain.entities.user.Address
import qualaza.lamborghini.core.domain.repository.localdata.CountryRepository
import qualaza.lamborghini.core.domain.repository.localdata.StatesRepository
import qualaza.lamborghini.core.model.network.UserAddressEntity
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

/**
 * This class represents the implementation of the [Mapper] interface that defines the method to map [UserAddressEntity] to [Address] object and otherwise
 * @property countryRepository [CountryRepository] the property to get [Country] object by the isoCode
 * @property statesRepository [StatesRepository] the property to get [State] object by the code
 */
class AddressMapper @Inject constructor(
    private val countryRepository: CountryRepository,
    private val statesRepository: StatesRepository
) : Mapper<UserAddressEntity, Address> {

    override fun mapTo(objToMap: UserAddressEntity): Address {
        return Address(
            street = objToMap.street,
            state = statesRepository.getStateByCode(objToMap.state, objToMap.country ?: ""),
            country = objToMap.country?.let { countryRepository.getCountryByIsoCode(it) },
            city = objToMap.city,
            postalCode = objToMap.postalCode,
            phone = objToMap.phone,
            phonePrefix = objToMap.nationalPrefix,
        )
    }

    /**
     * State and country are written back only as their codes. A null field in the address stays
     * null in the entity.
     */
    fun mapFrom(objToMap: Address): UserAddressEntity {
        return UserAddressEntity(
            street = objToMap.street?.ifEmpty { "" },
            state = objToMap.state?.code?.ifEmpty { "" },
            country = objToMap.country?.isoCode?.ifEmpty { "" },
            city = objToMap.city?.ifEmpty { "" },
            postalCode = objToMap.postalCode?.ifEmpty { "" },
            phone = objToMap.phone?.ifEmpty { "" },
            nationalPrefix = objToMap.phonePrefix?.ifEmpty { "" }
        )
    }
}
