/*
 * Holds a user's per-topic notification opt-ins and privacy or photo policy acceptances as boolean
 * flags. Only appRegistrationNotification is read-only, so it is fixed at construction while every
 * other flag can be toggled in place.
 */
package qualaza.lamborghini.core.domain.entities.user

data class UserNotificationPreferences(
    val appRegistrationNotification: Boolean,
    var eventNotification: Boolean,
    var newsNotification: Boolean,
    var surveyNotification: Boolean,
    var productNotification: Boolean,
    var marketingPrivacyAccepted: Boolean,
    var profilePrivacyAccepted: Boolean,
    var photoPolicyAccepted: Boolean,
    var connectivityNotification: Boolean,
    var odaNotification: Boolean,
    var timelineNotification: Boolean,
    var marketplaceNotification: Boolean,
    var caringNotification: Boolean,
    var mediaGalleryNotification: Boolean
)
