/*
 * Stores the repository's possible values for the "Entertainment__c" field in _entertainment.
 */
package qualaza.lamborghini.ui.profile.viewmodel

internal suspend fun YourExperienceViewModel.loadEntertainment() {
    _entertainment.value = userRepository.getPossibleValuesByLangAndFields("Entertainment__c")
}
