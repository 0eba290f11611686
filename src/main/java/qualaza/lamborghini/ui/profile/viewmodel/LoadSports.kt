/*
 * Stores the repository's possible values for the "Sports__c" field in _sports.
 */
package qualaza.lamborghini.ui.profile.viewmodel

internal suspend fun YourExperienceViewModel.loadSports() {
    _sports.value = userRepository.getPossibleValuesByLangAndFields("Sports__c")
}
