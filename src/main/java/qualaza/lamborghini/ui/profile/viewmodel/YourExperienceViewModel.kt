package qualaza.lamborghini.ui.profile.viewmodel

internal const val PROFILE_IMAGE_TAG = "profileImage"
internal const val USER_UPLOAD_FILENAME = "UserUpload.png"

/**
 * These keys include the __c suffix, so keep their exact spelling.
 */
const val ENTERTAINMENT = "Entertainment__c"
const val SPORT = "Sports__c"
const val HOBBIES = "Hobbies__c"
const val INDUSTRY = "IndustryKey__c"
const val OCCUPATION = "OccupationKey__c"
