/*
 * Wraps a raw service identifier string in a value type, keeps a fixed catalogue of known
 * identifiers as shared constants, and maps incoming text back onto that catalogue. The companion
 * constants are created once, and the serviceId extension property compares a string against their
 * rawValue fields in turn. ServiceId is a data class over rawValue alone, so a matched constant
 * and a freshly built instance with the same text are equal and hash alike. Callers can therefore
 * compare either kind with == or use them as map keys, and this still holds for copies restored
 * through java.io.Serializable.
 */
package technology.cariad.cat.mbb.rolesandrights

import java.io.Serializable

/**
 * A service identifier.
 *
 * @param rawValue The raw value of this identifier.
 */
data class ServiceId(val rawValue: String) : Serializable {

    /**
     * Each constant is built once, when the companion is first accessed. The serviceId lookup
     * below matches incoming text exactly against these rawValue strings, so changing one changes
     * which inputs resolve to it. Values must stay distinct: two constants with the same rawValue
     * would equal each other, and the lookup would only ever return the one tested first.
     */
    companion object {
        /**
         * Vehicle status report service.
         */
        val vehicleStatusReport = ServiceId("statusreport_v1")

        /**
         * Car finder service.
         */
        val carFinder = ServiceId("carfinder_v1")

        /**
         * Remote honk and flash service.
         */
        val remoteHonkAndFlash = ServiceId("rhonk_v1")

        /**
         * Remote lock/unlock service.
         */
        val remoteLockUnlock = ServiceId("rlu_v1")

        /**
         * Remote heating service.
         */
        val remoteHeating = ServiceId("rheating_v1")

        /**
         * Speed alert service.
         */
        val speedAlert = ServiceId("speedalert_v1")

        /**
         * Geofencing service.
         */
        val geofencing = ServiceId("geofence_v1")

        /**
         * Valet alert service.
         */
        val valetAlert = ServiceId("valetalert_v1")

        /**
         * Remote pre-Trip Climatisation service.
         */
        val remotePretripClimatisation = ServiceId("rclima_v1")

        /**
         * Remote departure timer service.
         */
        val remoteDepartureTimer = ServiceId("timerprogramming_v1")

        /**
         * Remote profile (location) timer service.
         */
        val remoteProfileTimer = ServiceId("rprofilesandtimer_v1")

        /**
         * Remote battery charge service.
         */
        val remoteBatteryCharge = ServiceId("rbatterycharge_v1")

        /**
         * Remote Trip Statistics service.
         */
        val remoteTripStatistics = ServiceId("trip_statistic_v1")

        /**
         * Theft alarm service.
         */
        val theftAlarm = ServiceId("dwap")

        /**
         * Mobile Key service.
         */
        val mobileKey = ServiceId("mobilekey_sales_v1")

        /**
         * Destination import service.
         */
        val destinationImport = ServiceId("zieleinspeisung_v1")

        /**
         * Assistance call service.
         */
        val assistanceCall = ServiceId("cc_breakdown_v2")

        /**
         * Vehicle tracking service.
         */
        val vehicleTracking = ServiceId("vts_v1")

        /**
         * NavCompanion destination sync service.
         */
        val navCompanionDestinationSync = ServiceId("nc_destsync_v1")

        /**
         * NavCompanion destination sync service.
         */
        val navCompanionDestinationSyncV2 = ServiceId("nc_destsync_v2")

        /**
         * Legacy news service.
         */
        val newsV1 = ServiceId("news_v1")

        /**
         * Legacy news service.
         */
        val newsV2 = ServiceId("news_v2")

        /**
         * Legacy news service.
         */
        val newsV3 = ServiceId("news_v3")

        /**
         * News service for CarApp.
         */
        val carAppNews = ServiceId("carapp_news")

        /**
         * Twitter service, first version.
         */
        val twitterV1 = ServiceId("twitter_v1")

        /**
         * Twitter service, third version.
         */
        val twitterV3 = ServiceId("twitter_v3")

        /**
         * Service appointment service.
         */
        val serviceAppointment = ServiceId("dealerappoint_v1")

        /**
         * Remote vehicle tracker service.
         */
        val remoteVehicleTracker = ServiceId("rvt_v1")

        /**
         * E-tron route planning service.
         */
        val eTronRoutePlanning = ServiceId("emobrouteplanner_v1")

        /**
         * App licenses service.
         */
        val appLicenses = ServiceId("app_license_v1")

        /**
         * Plug and charge service.
         */
        val plugAndCharge = ServiceId("pnc_v1")

        /**
         * Service events service.
         */
        val serviceEvents = ServiceId("sto_v1")

        /**
         * Connection test service.
         */
        val connectionTest = ServiceId("connectiontest_v1")

        /**
         * Roles and rights authorization service.
         */
        val rolesAndRightsAuthorizationV2 = ServiceId("rolesrights_authorization_v2")

        /**
         * Roles and rights SPIN.
         */
        val rolesAndRightsSecurityPinV1 = ServiceId("rolesrights_securitypin_v1")

        /**
         * Roles and rights SPIN v2.
         */
        val rolesAndRightsSecurityPinV2 = ServiceId("rolesrights_securitypin_v2")

        /**
         * Users v1 service.
         */
        val userManagementUsersV1 = ServiceId("usermanagement_users_v1")

        /**
         * Mobile device management service.
         */
        val mobileDeviceManagement = ServiceId("mobiledevicemgmt_v1")

        /**
         * BLE identification service.
         */
        val bleIdent = ServiceId("bleident_v1")

        /**
         * For pairing mobile devices.
         */
        val mobileDevicePairing = ServiceId("mdp_v1")

        /**
         * Remote Vehicle Start service.
         */
        val remoteStart = ServiceId("rstart_v1")
    }
}

/**
 * Resolves any string to a ServiceId and never returns null. A known rawValue yields the shared
 * companion instance, and anything else yields a new instance that wraps the text unchanged. The
 * comparison uses == and is exact and case-sensitive, so "rlu_v1" returns remoteLockUnlock, while
 * "RLU_V1" or " rlu_v1" return new instances that equal no constant. An empty string gives
 * ServiceId("").
 */
val String.serviceId: ServiceId
    get() = if (this == ServiceId.vehicleStatusReport.rawValue) {
        ServiceId.vehicleStatusReport
    } else if (this == ServiceId.carFinder.rawValue) {
        ServiceId.carFinder
    } else if (this == ServiceId.remoteHonkAndFlash.rawValue) {
        ServiceId.remoteHonkAndFlash
    } else if (this == ServiceId.remoteLockUnlock.rawValue) {
        ServiceId.remoteLockUnlock
    } else if (this == ServiceId.remoteHeating.rawValue) {
        ServiceId.remoteHeating
    } else if (this == ServiceId.speedAlert.rawValue) {
        ServiceId.speedAlert
    } else if (this == ServiceId.geofencing.rawValue) {
        ServiceId.geofencing
    } else if (this == ServiceId.valetAlert.rawValue) {
        ServiceId.valetAlert
    } else if (this == ServiceId.remotePretripClimatisation.rawValue) {
        ServiceId.remotePretripClimatisation
    } else if (this == ServiceId.remoteDepartureTimer.rawValue) {
        ServiceId.remoteDepartureTimer
    } else if (this == ServiceId.remoteProfileTimer.rawValue) {
        ServiceId.remoteProfileTimer
    } else if (this == ServiceId.remoteBatteryCharge.rawValue) {
        ServiceId.remoteBatteryCharge
    } else if (this == ServiceId.remoteTripStatistics.rawValue) {
        ServiceId.remoteTripStatistics
    } else if (this == ServiceId.theftAlarm.rawValue) {
        // The theftAlarm rawValue has no version suffix, so only the exact bare text matches here;
        // any suffixed variant falls through to the else branch.
        ServiceId.theftAlarm
    } else if (this == ServiceId.mobileKey.rawValue) {
        ServiceId.mobileKey
    } else if (this == ServiceId.destinationImport.rawValue) {
        ServiceId.destinationImport
    } else if (this == ServiceId.assistanceCall.rawValue) {
        ServiceId.assistanceCall
    } else if (this == ServiceId.vehicleTracking.rawValue) {
        ServiceId.vehicleTracking
    } else if (this == ServiceId.navCompanionDestinationSync.rawValue) {
        ServiceId.navCompanionDestinationSync
    } else if (this == ServiceId.navCompanionDestinationSyncV2.rawValue) {
        // Each destination sync version has its own branch, so "nc_destsync_v1" and
        // "nc_destsync_v2" resolve to different constants that are not equal to each other.
        ServiceId.navCompanionDestinationSyncV2
    } else if (this == ServiceId.newsV1.rawValue) {
        ServiceId.newsV1
    } else if (this == ServiceId.newsV2.rawValue) {
        ServiceId.newsV2
    } else if (this == ServiceId.newsV3.rawValue) {
        ServiceId.newsV3
    } else if (this == ServiceId.carAppNews.rawValue) {
        // The chain has no branch for twitterV1 or twitterV3, so "twitter_v1" carries on past this
        // point to the else branch. The result is still == twitterV1, because equality rests on
        // rawValue alone.
        ServiceId.carAppNews
    } else if (this == ServiceId.serviceAppointment.rawValue) {
        ServiceId.serviceAppointment
    } else if (this == ServiceId.remoteVehicleTracker.rawValue) {
        ServiceId.remoteVehicleTracker
    } else if (this == ServiceId.eTronRoutePlanning.rawValue) {
        ServiceId.eTronRoutePlanning
    } else if (this == ServiceId.appLicenses.rawValue) {
        ServiceId.appLicenses
    } else if (this == ServiceId.plugAndCharge.rawValue) {
        ServiceId.plugAndCharge
    } else if (this == ServiceId.serviceEvents.rawValue) {
        ServiceId.serviceEvents
    } else if (this == ServiceId.connectionTest.rawValue) {
        ServiceId.connectionTest
    } else if (this == ServiceId.rolesAndRightsAuthorizationV2.rawValue) {
        // The chain also has no branch for rolesAndRightsSecurityPinV1 or
        // rolesAndRightsSecurityPinV2. As a result, "rolesrights_securitypin_v2" yields a new
        // instance that equals the constant under == but is not the same object under ===.
        ServiceId.rolesAndRightsAuthorizationV2
    } else if (this == ServiceId.userManagementUsersV1.rawValue) {
        ServiceId.userManagementUsersV1
    } else if (this == ServiceId.mobileDeviceManagement.rawValue) {
        ServiceId.mobileDeviceManagement
    } else if (this == ServiceId.bleIdent.rawValue) {
        ServiceId.bleIdent
    } else if (this == ServiceId.mobileDevicePairing.rawValue) {
        ServiceId.mobileDevicePairing
    } else if (this == ServiceId.remoteStart.rawValue) {
        ServiceId.remoteStart
    } else {
        // Text that matches no branch, including identifiers the catalogue does not list, is kept
        // as it is rather than rejected, so it can still be carried and compared. Each call that
        // reaches this branch allocates a new object.
        ServiceId(this)
    }
