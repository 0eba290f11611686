/*
 * Contract that synchronously lists roadside items for an ISO code, and every roadside entry,
 * unfiltered.
 */
package qualaza.lamborghini.core.domain.repository.roadside

import qualaza.lamborghini.core.domain.entities.roadside.Item
import qualaza.lamborghini.core.domain.entities.roadside.Roadside

interface RoadsideRepository {
    fun getAllItems(isoCode: String): List<Item>
    fun getAllRoadside(): List<Roadside>
}
