/*
 * Stores the repository's possible values for the "OccupationKey__c" field in _occupation.
 */
package qualaza.lamborghini.ui.profile.viewmodel

internal suspend fun YourExperienceViewModel.loadOccupation() {
    _occupation.value = userRepository.getPossibleValuesByLangAndFields("OccupationKey__c")
}
