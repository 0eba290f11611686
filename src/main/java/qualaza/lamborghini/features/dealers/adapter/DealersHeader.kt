/*
 * Represents the header row of the dealers list as a DealersData item, carrying mutable country,
 * service, favourite-dealer and display flags that code reading the header can set and check
 * before the list is drawn.
 */
package qualaza.lamborghini.features.dealers.adapter

import qualaza.lamborghini.core.domain.entities.country.Country
import qualaza.lamborghini.core.model.network.DealerEntity
import qualaza.lamborghini.core.model.network.dealers.DealersData
import qualaza.lamborghini.core.model.network.dealers.DealersDataType

class DealersHeader : DealersData {

    var country : Country? = null
    var servicesList: ArrayList<String> = arrayListOf()
    var noDealersFound: Boolean = true
    var favDealers: List<DealerEntity> = emptyList()
    var headerTitle: String? = null
    var showBookAppointment:Boolean = true
    var filterDealerByServices: Boolean = false
    var tempIsoCode: String ?=null
    var isFilterEnabled:Boolean = true

    /**
     * Always HEADER, so code branching on type can tell this row apart from the other dealer rows.
     */
    override val type: DealersDataType
        get() = DealersDataType.HEADER
}
