/*
 * Stores the repository's possible values for the "IndustryKey__c" field in _industry.
 */
package qualaza.lamborghini.ui.profile.viewmodel

internal suspend fun YourExperienceViewModel.loadIndustry() {
    _industry.value = userRepository.getPossibleValuesByLangAndFields("IndustryKey__c")
}
