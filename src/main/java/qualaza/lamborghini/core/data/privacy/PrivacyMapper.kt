/*
 * Converts privacy documents between the network and storage entity and the domain model by
 * copying the same six fields in each direction, with no changes or defaults.
 */
package qualaza.lamborghini.core.data.privacy

import qualaza.lamborghini.core.domain.entities.privacydata.PrivacyData
import qualaza.lamborghini.core.model.network.PrivacyDataEntity
import qualaza.lamborghini.core.utils.Mapper

import javax.inject.Inject

/**
 * This class is responsible for basic mapping
 * from [PrivacyDataEntity] to [PrivacyData]
 */
class PrivacyMapper @Inject constructor() : Mapper<PrivacyDataEntity, PrivacyData> {
    override fun mapTo(objToMap: PrivacyDataEntity): PrivacyData =
        PrivacyData(
            id = objToMap.id,
            title = objToMap.title,
            body = objToMap.body,
            country = objToMap.country,
            state = objToMap.state,
            publishedDate = objToMap.publishedDate,
        )

    /**
     * The inverse of mapTo. It is not part of the Mapper override, so callers need the concrete
     * PrivacyMapper type to use it.
     */
    fun mapFrom(objToMap: PrivacyData): PrivacyDataEntity =
        PrivacyDataEntity(
            id = objToMap.id,
            title = objToMap.title,
            body = objToMap.body,
            country = objToMap.country,
            state = objToMap.state,
            publishedDate = objToMap.publishedDate,
        )
}
