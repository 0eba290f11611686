package technology.cariad.cat.mbb.rolesandrights

/**
 * Maps a raw service id string to its shared ServiceId constant, so a known id returns the same
 * instance as ServiceId.xxx. Matching is exact and case-sensitive, and checks run top to bottom,
 * so the first equal rawValue wins.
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
        ServiceId.navCompanionDestinationSyncV2
    } else if (this == ServiceId.newsV1.rawValue) {
        ServiceId.newsV1
    } else if (this == ServiceId.newsV2.rawValue) {
        ServiceId.newsV2
    } else if (this == ServiceId.newsV3.rawValue) {
        ServiceId.newsV3
    } else if (this == ServiceId.carAppNews.rawValue) {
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
        // Any unlisted string still yields a ServiceId wrapping it instead of failing. Callers
        // must not assume the result is one of the constants above.
        ServiceId(this)
    }
