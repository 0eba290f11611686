/*
 * Each object below is one endpoint path, covering profile, preferences, clubs, notifications,
 * device registration, changelogs and versions. The class is sealed, so the set of routes is fixed
 * here, and a `when` over `UserAPIRoutes` can cover every case without an `else` branch.
 */
package com.dorrabex.qualaza.profile.data.utils

/**
 * The only state is `path`, which is set once per object. Each route is a singleton, so every use
 * shares the same instance.
 */
sealed class UserAPIRoutes(val path: String) {
    object UserProfile : UserAPIRoutes("/unica/my/profile")
    object UserInfo : UserAPIRoutes("/unica/my/profile/userinfo")
    object UserAboutInfo : UserAPIRoutes("/unica/my/profile/about")
    object UserPicture : UserAPIRoutes("/unica/my/profile/picture")
    object UserUnitsPreferences : UserAPIRoutes("/unica/my/preferences/units")
    object UserPrivacyPreferences : UserAPIRoutes("/unica/my/preferences/privacy")
    object UserCommunicationsPreferences : UserAPIRoutes("/unica/my/preferences/communications")
    object OnboardingContent : UserAPIRoutes("/unica/my/content/onboarding")
    object Clubs : UserAPIRoutes("/unica/my/clubs")
    /**
     * The `{club_id}` segment is literal text in `path`; nothing here fills it in.
     */
    object ClubBenefits : UserAPIRoutes("/unica/clubs/{club_id}/benefits")


    object AllNotifications : UserAPIRoutes("/unica/my/notifications/all")
    /**
     * Each notification list route has a matching route ending in `/read`.
     */
    object ReadAllNotifications : UserAPIRoutes("/unica/my/notifications/all/read")

    object ExperiencesNotifications : UserAPIRoutes("/unica/my/notifications/experiences")
    object ReadExperiencesNotifications : UserAPIRoutes("/unica/my/notifications/experiences/read")

    object VehiclesNotifications : UserAPIRoutes("/unica/my/notifications/vehicles")
    object ReadVehiclesNotifications : UserAPIRoutes("/unica/my/notifications/vehicles/read")

    /**
     * The path keeps `{vin}` as literal text until a caller replaces it.
     */
    object ReadVehicleNotifications : UserAPIRoutes("/unica/my/notifications/vehicles/{vin}/read")

    /**
     * The path keeps `{notificationId}` as literal text until a caller replaces it.
     */
    object ReadNotification : UserAPIRoutes("/unica/my/notifications/{notificationId}/read")
    object RegisterDeviceForNotifications : UserAPIRoutes("/unica/my/devices")

    object DecryptVTS : UserAPIRoutes("msgservice/vts/config/decrypt")

    object AppUpdatesChangelog : UserAPIRoutes("/unica/changelogs")

    object ForceUpdateInfo : UserAPIRoutes("/unica/versions")
}
