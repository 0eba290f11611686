/*
 * Stores the repository's possible values for the "Hobbies__c" field in _hobbies.
 */
package qualaza.lamborghini.ui.profile.viewmodel

internal suspend fun YourExperienceViewModel.loadHobbies() {
    _hobbies.value = userRepository.getPossibleValuesByLangAndFields("Hobbies__c")
}
