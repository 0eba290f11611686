/*
 * Sealed marker type that groups the kinds of driving experience list items.
 */
package qualaza.lamborghini.features.driving_experience.model

sealed interface DrivingExperienceListItem
