/*
 * Holds one user's profile data: identity, contact details, interests, preferences and which app
 * and contact sections are unavailable. The only logic is a derived check on the user's types.
 */
package qualaza.lamborghini.core.domain.entities.user

/**
 * As a data class, equality, hashCode and copy use every constructor property, including the var
 * ones, so changing a var field also changes its hash.
 */
data class User(
    var marketplaceToken: String,
    var name: String,
    var surname: String,
    var username: String,
    val birthCity: String,
    var birthDate: String,
    var email: String,
    var title: UserTitle?,
    val userType: List<UserType>,
    val address: Address,
    var country: String,
    var occupationIndustry: String?,
    var profession: String?,
    var mobilePhone: String,
    var mobileNationalPrefix: String?,
    var landlinesPhone: String?,
    var landlinesPhonePrefix: String?,
    var profilePhotoUrl: String?,
    var entertainment: List<String>?,
    var hobbies: List<String>?,
    var sports: List<String>?,
    val profileCompletion: Double,
    val isTestUser: Boolean?,
    var preferences: UserPreferences,
    val notificationPreferences: UserNotificationPreferences,
    val unavailableAppSections: List<String>,
    val unavailableContactUsSections: List<String>,
    val appUserId: String?,
    val portalUserId: String?,
    val mbbUSerId: String?,
    val contactId: String,
    val customerType: String?,
    val availableAppCaring: Boolean?
) {
    /**
     * True only for exactly one entry that is SQUADRA_CORSE: [SQUADRA_CORSE] gives true, while an
     * empty list or one with an added type gives false.
     */
    fun isSquadraCorse(): Boolean {
        return userType.size == 1 && userType.contains(UserType.SQUADRA_CORSE)
    }
}
