/*
 * Takes the text before the first underscore of notificationId as an ownership id and opens its
 * LaPrima details. It does nothing when no ownership matches or navigation is unset, so "abc_1"
 * looks up "abc".
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.features.notification.NotificationData

internal suspend fun HomepageViewModel.openLaPrimaLink(notificationData: NotificationData) {
    val parts = notificationData.notificationId.split("_")
    val ownership = ownershipRepository.getOwnershipById(parts[0])

    if (ownership != null) {
        homePageNavigation?.goToLaPrimaDetails(ownership)
    }
}
