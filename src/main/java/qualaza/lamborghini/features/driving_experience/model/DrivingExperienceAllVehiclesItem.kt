/*
 * Holds a list row with a title and up to two car miniature images.
 */
package qualaza.lamborghini.features.driving_experience.model

data class DrivingExperienceAllVehiclesItem(
	val title: String,
	val miniatureUrl1: String?,
	val miniatureUrl2: String?,
) : DrivingExperienceListItem {

	/**
	 * Takes the miniatures of the first two cars only: one car leaves miniatureUrl2 null, and an
	 * empty list leaves both null.
	 */
	constructor(title: String, carInfoItems: List<DrivingExperienceCarInfoItem>) : this(
		title = title,
		miniatureUrl1 = carInfoItems.getOrNull(0)?.miniatureUrl,
		miniatureUrl2 = carInfoItems.getOrNull(1)?.miniatureUrl
	)
}
