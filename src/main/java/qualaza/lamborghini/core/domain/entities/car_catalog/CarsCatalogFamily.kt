/*
 * Groups catalog cars under one family; only familyCars and modelPriority are non-nullable.
 */
package qualaza.lamborghini.core.domain.entities.car_catalog

data class CarsCatalogFamily(
    val familyPriority: Int?,
    val image: String?,
    val title: String?,
    val subtitle: String?,
    val familyCars: List<CarCatalogCar>,
	val modelPriority : Int
)
