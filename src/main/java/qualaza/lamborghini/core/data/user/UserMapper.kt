/*
 * Converts between the server user record and the domain User, in both directions. mapTo turns a
 * UserEntity into a User: missing text becomes "", missing flags become false and missing lists
 * become empty, while the address and enum-like values go through AddressMapper and the getByValue
 * lookups. mapFrom goes the other way, as a change set against the stored UserEntity. The private
 * helpers decide when phone numbers, prefixes and ";"-joined lists count as unchanged. The ";"
 * used to split the hobby, sport and entertainment strings in mapTo is the same separator mapFrom
 * uses to join them, so an unedited list joins back to the stored string.
 */
package qualaza.lamborghini.core.data.user

import qualaza.lamborghini.core.domain.entities.language.LANGUAGE_ISO_CODE
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import qualaza.lamborghini.core.domain.entities.user.User
import qualaza.lamborghini.core.domain.entities.user.UserNotificationPreferences
import qualaza.lamborghini.core.domain.entities.user.UserPreferences
import qualaza.lamborghini.core.domain.entities.user.UserTitle
import qualaza.lamborghini.core.domain.entities.user.UserType
import qualaza.lamborghini.core.domain.repository.localdata.LanguageRepository
import qualaza.lamborghini.core.model.network.UserAddressEntity
import qualaza.lamborghini.core.model.network.UserEntity
import qualaza.lamborghini.core.model.network.UserEntityPayload
import qualaza.lamborghini.core.utils.Mapper
import javax.inject.Inject

/**
 * Uses AddressMapper in both directions for the address, and uses LanguageRepository only when
 * reading, to resolve the user's language.
 */
class UserMapper @Inject constructor(
	private val addressMapper: AddressMapper, private val languageRepository: LanguageRepository
) : Mapper<UserEntity, User> {
	/**
	 * The domain User never gets null for its main text fields: each missing one becomes "".
	 * Fields such as profession, landline data, ids and customerType pass through unchanged and
	 * can stay null. A missing title is looked up as "".
	 */
	override fun mapTo(objToMap: UserEntity): User {
		return User(
			marketplaceToken = objToMap.marketplaceToken ?: "",
			name = objToMap.firstName ?: "",
			surname = objToMap.lastName ?: "",
			username = objToMap.username ?: "",
			birthCity = objToMap.birthCity ?: "",
			birthDate = objToMap.birthDate ?: "",
			email = objToMap.email ?: "",
			title = UserTitle.getByValue(objToMap.title ?: ""),
			userType = objToMap.userType?.map {
				// Each raw user type string is looked up on its own, so the list keeps the
				// server's order and any duplicates.
				UserType.getByValue(
					it
				)
			} ?: emptyList(),
			address = addressMapper.mapTo(
				objToMap.address ?: UserAddressEntity()
			),
			country = objToMap.countryLanguage ?: "",
			occupationIndustry = objToMap.occupationIndustry,
			profession = objToMap.profession,
			mobilePhone = objToMap.mobilePhone ?: "",
			mobileNationalPrefix = objToMap.mobileNationalPrefix,
			landlinesPhone = objToMap.landlinePhone,
			landlinesPhonePrefix = objToMap.landlinenationalPrefix,
			profilePhotoUrl = objToMap.profilePhotoUrl,
			hobbies = objToMap.hobbies?.split(";"),
			sports = objToMap.sports?.split(";"),
			entertainment = objToMap.entertainment?.split(";"),
			profileCompletion = objToMap.profileCompletion ?: 0.0,
			isTestUser = objToMap.isTestUser,
			preferences = UserPreferences(
				lengthSystem = LengthSystem.getByValue(objToMap.userLengthSystem),
				temperatureSystem = TemperatureSystem.getByValue(objToMap.temperatureSystemOfMeasurement),
				userLanguage = languageRepository.getLanguageByIsoCode(
					LANGUAGE_ISO_CODE.fromString(
						objToMap.language
					)?.isoCode
				)
			),
			notificationPreferences = UserNotificationPreferences(
				appRegistrationNotification = objToMap.appRegistrationNotification ?: false,
				eventNotification = objToMap.eventNotification ?: false,
				newsNotification = objToMap.newsNotification ?: false,
				surveyNotification = objToMap.surveyNotification ?: false,
				productNotification = objToMap.productNotification ?: false,
				marketingPrivacyAccepted = objToMap.marketingPrivacy ?: false,
				profilePrivacyAccepted = objToMap.profilePrivacy ?: false,
				photoPolicyAccepted = objToMap.photoPolicyAccepted ?: false,
				connectivityNotification = objToMap.connectivityNotification ?: false,
				odaNotification = objToMap.odaNotification ?: false,
				timelineNotification = objToMap.timelineNotification ?: false,
				marketplaceNotification = objToMap.marketplaceNotification ?: false,
				caringNotification = objToMap.caringNotification ?: false,
				mediaGalleryNotification = objToMap.mediaGalleryNotification ?: false,
			),
			unavailableAppSections = objToMap.unavailableAppSections ?: emptyList(),
			unavailableContactUsSections = objToMap.unavailableContactUsSections ?: emptyList(),
			appUserId = objToMap.appUserId,
			portalUserId = objToMap.portalUserId,
			mbbUSerId = objToMap.mbbUserId,
			contactId = objToMap.contactID,
			customerType = objToMap.customerType,
		availableAppCaring=objToMap.availableAppCaring
		)
	}


	/**
	 * Builds a change payload in which null means "unchanged". Each field is compared with oldUser
	 * and sent only when it differs. language and userLengthSystem are the exceptions and are
	 * always sent. Empty birthDate or birthCity becomes null, so it reads the same as unchanged.
	 */
	fun mapFrom(user: User, oldUser: UserEntity): UserEntityPayload {
		// Most fields compare the domain value with the entity field directly. Title compares its
		// value string. The mobile phone and its prefix are compared together with "+" removed, so
		// "+39" and "39" match, and a change to either one sends both, with the prefix stripped of
		// "+". The landline prefix is sent again if either the prefix or the landline number
		// changed, and it is sent as it stands. Lists are joined with ";" before comparing, so
		// ["a","b"] matches a stored "a;b".
		return UserEntityPayload(
			firstName = if (user.name == oldUser.firstName) null else user.name,
			birthDate = if(user.birthDate == oldUser.birthDate) null else user.birthDate.takeIf { !it.isNullOrEmpty() },
			email = if (user.email == oldUser.email) null else user.email,
			username = if(user.username == oldUser.username) null else user.username,
			birthCity = if(user.birthCity == oldUser.birthCity) null else user.birthCity.takeIf { !it.isNullOrEmpty() },
			title = if(user.title?.value == oldUser.title) null else user.title?.value,
			lastName = if (user.surname == oldUser.lastName) null else user.surname,
			profilePhotoUrl = if(user.profilePhotoUrl == oldUser.profilePhotoUrl) null else user.profilePhotoUrl,
			address = if(getUserAddress(user) == oldUser.address) null else getUserAddress(user),
			occupationIndustry = if(user.occupationIndustry == oldUser.occupationIndustry) null else user.occupationIndustry,
			profession = if(user.profession == oldUser.profession) null else user.profession,
			mobilePhone = if(mobileNumberAndPrefixNotChanged(user, oldUser)) null else user.mobilePhone,
			mobileNationalPrefix = if(mobileNumberAndPrefixNotChanged(user, oldUser)) null else noPlus(user.mobileNationalPrefix),
			countryLanguage = if(user.country == oldUser.countryLanguage) null else user.country,
			language = LANGUAGE_ISO_CODE.getServerIsoCode(user.preferences.userLanguage.isoCode),
			appRegistrationNotification = if(user.notificationPreferences.appRegistrationNotification == oldUser.appRegistrationNotification) null else user.notificationPreferences.appRegistrationNotification,
			eventNotification = if(user.notificationPreferences.eventNotification == oldUser.eventNotification) null else user.notificationPreferences.eventNotification,
			newsNotification = if(user.notificationPreferences.newsNotification == oldUser.newsNotification) null else user.notificationPreferences.newsNotification,
			productNotification = if(user.notificationPreferences.productNotification == oldUser.productNotification) null else user.notificationPreferences.productNotification,
			surveyNotification = if(user.notificationPreferences.surveyNotification == oldUser.surveyNotification) null else user.notificationPreferences.surveyNotification,
			connectivityNotification = if(user.notificationPreferences.connectivityNotification == oldUser.connectivityNotification) null else user.notificationPreferences.connectivityNotification,
			odaNotification = if(user.notificationPreferences.odaNotification == oldUser.odaNotification) null else user.notificationPreferences.odaNotification,
			timelineNotification = if(user.notificationPreferences.timelineNotification == oldUser.timelineNotification) null else user.notificationPreferences.timelineNotification,
			marketplaceNotification = if(user.notificationPreferences.marketplaceNotification == oldUser.marketplaceNotification) null else user.notificationPreferences.marketplaceNotification,
			hobbies = if(isSameList(user.hobbies?.joinToString(";"), oldUser.hobbies)) null else user.hobbies?.joinToString(";"),
			sports = if(isSameList(user.sports?.joinToString(";"), oldUser.sports)) null  else user.sports?.joinToString(";"),
			entertainment = if(isSameList(user.entertainment?.joinToString(";"), oldUser.entertainment)) null else user.entertainment?.joinToString(
				";"
			),
			landlinePhone = if(user.landlinesPhone == oldUser.landlinePhone) null else user.landlinesPhone,
			landlinenationalPrefix = if(user.landlinesPhonePrefix?.replace("+","") == oldUser.landlinenationalPrefix?.replace("+","") && user.landlinesPhone == oldUser.landlinePhone) null else user.landlinesPhonePrefix,
			profileCompletion = if(user.profileCompletion == oldUser.profileCompletion) null else user.profileCompletion,
			marketingPrivacy = if(user.notificationPreferences.marketingPrivacyAccepted == oldUser.marketingPrivacy) null else user.notificationPreferences.marketingPrivacyAccepted,
			profilePrivacy = if(user.notificationPreferences.profilePrivacyAccepted == oldUser.profilePrivacy) null else user.notificationPreferences.profilePrivacyAccepted,
			unavailableAppSections = if(user.unavailableAppSections == oldUser.unavailableAppSections) null else user.unavailableAppSections,
			photoPolicyAccepted = if(user.notificationPreferences.photoPolicyAccepted == oldUser.photoPolicyAccepted) null else user.notificationPreferences.photoPolicyAccepted,
			userLengthSystem = user.preferences.lengthSystem.value,
			temperatureSystemOfMeasurement = if(user.preferences.temperatureSystem.value == oldUser.temperatureSystemOfMeasurement) null else user.preferences.temperatureSystem.value,
			caringNotification = if(user.notificationPreferences.caringNotification == oldUser.caringNotification) null else user.notificationPreferences.caringNotification,
			mediaGalleryNotification = if(user.notificationPreferences.mediaGalleryNotification != oldUser.mediaGalleryNotification) user.notificationPreferences.mediaGalleryNotification else null,
		)
	}
	/**
	 * True only if the number and the prefix both match once "+" is removed. For example, number
	 * "3331234567" with "+39" against a stored "3331234567" with "39" counts as unchanged.
	 */
	private fun mobileNumberAndPrefixNotChanged(
		user: User,
		oldUser: UserEntity
	) = user.mobilePhone == oldUser.mobilePhone && noPlus(user.mobileNationalPrefix) == noPlus(oldUser.mobileNationalPrefix)

	/**
	 * Removes every "+" in the string, not only a leading one. A null input stays null.
	 */
	private fun noPlus(noPlus: String?): String? {
		return noPlus?.replace("+", "")
	}

	/**
	 * Plain string equality on the joined forms, so order matters: "a;b" and "b;a" count as
	 * different. Two nulls count as the same.
	 */
	private fun isSameList(listOne: String?, listTwo: String?): Boolean {
		return listOne == listTwo
	}

	/**
	 * Maps the domain address back to the network address type. mapFrom calls this twice, once for
	 * the comparison and once for the value it sends.
	 */
	private fun getUserAddress(objToMap: User) = addressMapper.mapFrom(objToMap.address)

}
