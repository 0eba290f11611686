/*
 * Holds one catalog car's fields; the cover image, video path and emission model may be null.
 */
package qualaza.lamborghini.core.domain.entities.car_catalog

data class CarCatalogCar(
	val id : Int,
	val title : String,
	val subtitle : String,
	val coverImage: String?,
	val videoPath : String?,
	val emissionModel : String?,
	val modelPriority : Int
)
