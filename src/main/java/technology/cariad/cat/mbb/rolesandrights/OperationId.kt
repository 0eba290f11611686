/*
 * Wraps an operation identifier string in a small value type and keeps a fixed catalogue of named
 * instances in its companion object, grouped by vehicle service. Because OperationId is a data
 * class, equals, hashCode and toString depend only on rawValue, and the constructor does not check
 * or normalize that string. As a result, constants from different services that wrap the same
 * string are interchangeable wherever they are compared or used as keys. A few groups do not build
 * their own instances at all and point at another group's constants instead.
 */
package technology.cariad.cat.mbb.rolesandrights

/**
 * Operation ID used when requesting an access token for a request to an API.
 *
 * Operations of the same service are grouped together, marked by a comment naming the service.
 */
data class OperationId(val rawValue: String) {
    /**
     * Companion properties are initialized once, in declaration order, when the companion is first
     * initialized; none of them is lazy, so reading any single constant builds the whole
     * catalogue.
     */
    companion object {
        /** Vehicle Status Report **/
        val vehicleStatusReportGetStoredVehicleData = OperationId("G_SVDATA")
        val vehicleStatusReportGetCurrentVehicleData = OperationId("G_CVDATA")
        val vehicleStatusReportGetCurrentVehicleDataById = OperationId("G_CVDATAID")
        /**
         * The G_RQSTAT string is shared by vehicleStatusReportGetRequestStatus,
         * carFinderRequestStatus, remoteLockUnlockGetRequestStatus and
         * remoteHeatingGetRequestStatus, so all four are equal and hash alike; a map or set keyed
         * only by OperationId keeps them as a single entry.
         */
        val vehicleStatusReportGetRequestStatus = OperationId("G_RQSTAT")

        /** Car Finder **/
        val carFinderFindCar = OperationId("FIND_CAR")
        val carFinderCurrentPosition = OperationId("G_CPOS")
        val carFinderRequestStatus = OperationId("G_RQSTAT")

        /** Remote Honk And Flash **/
        val remoteHonkAndFlashRequestStatus = OperationId("G_REQSTATUS")
        /**
         * Despite the similar name, this wraps G_REQSTATUS rather than G_RQSTAT, so it is not
         * equal to the other services' request-status constants.
         */
        val remoteHonkAndFlashRequestHistory = OperationId("G_RHIST")
        val remoteHonkAndFlashPerformRequest = OperationId("P_VREQ")

        /** Remote Lock Unlock **/
        val remoteLockUnlockLock = OperationId("LOCK")
        /**
         * Each constant here is a separate instance built from its own literal, and this class
         * offers no lookup from a raw string back to a named constant; OperationId("LOCK") created
         * elsewhere equals remoteLockUnlockLock but is not the same reference.
         */
        val remoteLockUnlockUnlock = OperationId("UNLOCK")
        val remoteLockUnlockGetLastActions = OperationId("G_LACT")
        val remoteLockUnlockGetRequestStatus = OperationId("G_RQSTAT")

        /** Remote Heating **/
        val remoteHeatingQuickStart = OperationId("P_QSACT")
        val remoteHeatingQuickStop = OperationId("P_QSTOPACT")
        val remoteHeatingSetDepartureTimers = OperationId("P_DTACT")
        val remoteHeatingSetDeactivatedDepartureTimers = OperationId("P_DTDEACT")
        /**
         * G_STAT is a different string from the G_STATUS used by the charging, climatisation and
         * departure timer groups, so these status constants do not compare equal.
         */
        val remoteHeatingGetStatus = OperationId("G_STAT")
        val remoteHeatingGetRequestStatus = OperationId("G_RQSTAT")

        /** Speed Alert **/
        val speedAlertGetViolations = OperationId("G_ALERTS")
        /**
         * Only the speed alert operations are actually constructed in this part of the catalogue;
         * the geofencing and valet alert groups below reuse these objects.
         */
        val speedAlertDeleteViolations = OperationId("D_ALERTS")
        val speedAlertDeleteViolation = OperationId("D_ALERT")
        val speedAlertGetDefinitionList = OperationId("G_DLIST")
        val speedAlertGetDefinitionListStatus = OperationId("G_DLSTATUS")
        val speedAlertSaveDefinitionList = OperationId("P_DLIST")

        /** Geofencing (shares the Speed Alert operations) **/
        val geofencingGetViolations = speedAlertGetViolations
        val geofencingDeleteViolations = speedAlertDeleteViolations
        val geofencingDeleteViolation = speedAlertDeleteViolation
        val geofencingGetDefinitionList = speedAlertGetDefinitionList
        val geofencingGetDefinitionListStatus = speedAlertGetDefinitionListStatus
        val geofencingSaveDefinitionList = speedAlertSaveDefinitionList

        /** Valet Alert **/
        val valetAlertGetViolations = geofencingGetViolations
        val valetAlertDeleteViolations = geofencingDeleteViolations
        val valetAlertDeleteViolation = geofencingDeleteViolation
        /**
         * The valet alert definition operations are new strings (G_DEF, G_DSTATUS, P_DEF, D_DEF)
         * and are not equal to the speed alert definition-list constants.
         */
        val valetAlertGetDefinition = OperationId("G_DEF")
        val valetAlertGetDefinitionStatus = OperationId("G_DSTATUS")
        val valetAlertSaveDefinition = OperationId("P_DEF")
        val valetAlertDeleteDefinition = OperationId("D_DEF")

        /** Remote Battery Charge **/
        val remoteBatteryChargeStartCharging = OperationId("P_START")
        val remoteBatteryChargeStartChargingNoSet = OperationId("P_START_NOSET")
        val remoteBatteryChargeStopCharging = OperationId("P_STOP")
        val remoteBatteryChargeResetChargeSettings = OperationId("P_RESET")
        val remoteBatteryChargeGetJobStatus = OperationId("G_JOBSTATUS")
        /**
         * The strings G_STATUS, G_DATA, G_JOBSTATUS, P_STOP, P_RESET and P_CURRENT all recur in
         * the pretrip climatisation group. The departure timer group repeats G_STATUS,
         * G_JOBSTATUS, P_RESET and P_CURRENT, and the profile timer group repeats G_JOBSTATUS and
         * P_CURRENT, so equality alone cannot tell these services apart.
         */
        val remoteBatteryChargeGetStatus = OperationId("G_STATUS")
        val remoteBatteryChargeGetStatusAndSettings = OperationId("G_DATA")
        val remoteBatteryChargeRequestCurrentSettings = OperationId("P_CURRENT")
        val remoteBatteryChargeAllowPlugUnlock = OperationId("P_ALLOWPLUGUNLOCK")
        val remoteBatteryChargeChargeModeSelection = OperationId("P_CHRGMOD")
        val remoteBatteryChargeGetNotificationSettings = OperationId("G_NOTIFICATION_SETTINGS")
        val remoteBatteryChargeSetNotificationSettings = OperationId("P_NOTIFICATION_SETTINGS")

        /** Remote Pretrip Climatisation **/
        val remotePretripClimatisationGetStatus = OperationId("G_STATUS")
        val remotePretripClimatisationGetStatusAndSettings = OperationId("G_DATA")
        val remotePretripClimatisationGetJobStatus = OperationId("G_JOBSTATUS")
        val remotePretripClimatisationStartElectric = OperationId("P_START_CLIMA_EL")
        val remotePretripClimatisationStartAuxAuto = OperationId("P_START_CLIMA_AU")
        val remotePretripClimatisationStartNoSettings = OperationId("P_START_CLIMA_NOSET")
        /**
         * Although built as a separate instance, this equals remoteBatteryChargeStopCharging
         * because both wrap P_STOP.
         */
        val remotePretripClimatisationStopClimatisation = OperationId("P_STOP")
        val remotePretripClimatisationResetClimatisationSettings = OperationId("P_RESET")
        val remotePretripClimatisationRequestCurrent = OperationId("P_CURRENT")
        val remotePretripClimatisationStartWindowHeating = OperationId("P_START_WND")
        val remotePretripClimatisationStopWindowHeating = OperationId("P_STOP_WND")
        val remotePretripClimatisationSetClimatisationSettings = OperationId("P_SETTINGS")

        /** Remote Departure Timer **/
        val remoteDepartureTimerGetStatus = OperationId("G_STATUS")
        val remoteDepartureTimerGetJobStatus = OperationId("G_JOBSTATUS")
        val remoteDepartureTimerGetTimersAndProfiles = OperationId("G_SETTINGS")
        /**
         * Although the name mentions climatisation settings, this wraps P_RESET and is therefore
         * equal to remoteBatteryChargeResetChargeSettings and
         * remotePretripClimatisationResetClimatisationSettings.
         */
        val remoteDepartureTimerResetClimatisationSettings = OperationId("P_RESET")
        val remoteDepartureTimerRequestCurrent = OperationId("P_CURRENT")
        val remoteDepartureTimerSetDepartureTimersAndProfilesElectric = OperationId("P_SETTINGS_EL")
        val remoteDepartureTimerSetDepartureTimersAndProfilesAutoAux = OperationId("P_SETTINGS_AU")

        /** Remote Profile Timer **/
        val remoteProfileTimerGetStatus = OperationId("G_PROFILETIMER")
        val remoteProfileTimerSetProfiles = OperationId("P_PROFILEDATA")
        val remoteProfileTimerSetTimers = OperationId("P_TIMERDATA")
        val remoteProfileTimerSetTimersAndProfiles = OperationId("P_PROFILETIMERDATA")
        /**
         * Although the name says action status, this wraps the same G_JOBSTATUS string as the
         * charging, climatisation and departure timer job-status constants.
         */
        val remoteProfileTimerActionStatus = OperationId("G_JOBSTATUS")
        val remoteProfileTimerGetTimerList = OperationId("G_TIMER")
        val remoteProfileTimerGetProfileList = OperationId("G_PROFILE")
        val remoteProfileTimerGetCurrent = OperationId("P_CURRENT")

        /** Remote Trip Statistics **/
        val remoteTripStatisticsGetTripData = OperationId("G_TRIPDATA")
        val remoteTripStatisticsGetAggregatedTripData = OperationId("G_AGGR_TRIPDATA")
        val remoteTripStatisticsDeleteTripData = OperationId("D_TRIPDATA")

        /** Mobile Key **/
        val mobileKeyReadPermissions = OperationId("G_PERMISSIONS")
        val mobileKeyReadKeySystemUserView = OperationId("G_KEYSYSTEMUSERVIEW")
        val mobileKeyGrantPermissionStartPermission = OperationId("P_PERMISSION")
        val mobileKeyGrantPermissionConfirmationByVtan = OperationId("P_VTAN")
        val mobileKeyUpdatePermissionFrontendAliasPermissions = OperationId("PU_PERMISSION")
        val mobileKeyAcceptPermission = OperationId("P_PERMISSION_ACCEPT")
        val mobileKeyRevokePermission = OperationId("D_PERMISSION")
        val mobileKeyReadMobileKeys = OperationId("G_MOBILEKEYS")
        val mobileKeyCreateMobileKey = OperationId("P_MKCREATE")
        val mobileKeyConfirmMobileKeyCreation = OperationId("PU_MKCONFIRM")
        val mobileKeyReturnMobileKey = OperationId("D_MOBILEKEY")
        val mobileKeyDeleteSmartcard = OperationId("D_SMARTCARD")
        val mobileKeyReadServiceStatusView = OperationId("G_SERVICESTATUSVIEW")

        /** Theft Alarm **/
        val theftAlarmGetWarnings = OperationId("G_NHIST")
        val theftAlarmDeleteWarning = OperationId("D_NHIST")
        val theftAlarmGetConfiguration = OperationId("G_VCONF")
        val theftAlarmPutConfiguration = OperationId("P_VCONF")

        /** Assistance Call **/
        val assistanceCallTriggerBreakdownCall = OperationId("S_RCALL")

        /** Vehicle Tracking **/
        val vehicleTrackingGetSpecialModes = OperationId("G_VTSSPECIALMODES")
        val vehicleTrackingSetSpecialModes = OperationId("P_VTSSPECIALMODES")
        val vehicleTrackingGetStatus = OperationId("G_VTSSTATUS")
        val vehicleTrackingGetAction = OperationId("G_VTSCOMMAND")
        val vehicleTrackingGetSecureCenterInfo = OperationId("G_VTSSOCINFO")
        val vehicleTrackingGetCertificateList = OperationId("G_VTSCERTIFICATES")
        val vehicleTrackingGetCertificate = OperationId("G_VTSCERTIFICATE")
        val vehicleTrackingGetSetupStatus = OperationId("G_VTSCONFIGURATION")

        /** Service Appointment **/
        val serviceAppointmentGetAppointment = OperationId("G_SAPP")
        val serviceAppointmentGetConfiguration = OperationId("G_CONFDATA")
        val serviceAppointmentSetConfiguration = OperationId("S_CONFDATA")

        /** e-tron Route Planning **/
        val eTronRoutePlanningGetPreferences = OperationId("G_PREFERENCES")
        val eTronRoutePlanningGetVehicleData = OperationId("G_COREDATA")
        val eTronRoutePlanningGetChargingDuration = OperationId("G_CHRGDATA")
        val eTronRoutePlanningGetConsumptionData = OperationId("G_OPERDATA")

        /** App Licenses **/
        val appLicensesGetLicenses = OperationId("getLicenses")

        /** Plug And Charge **/
        val plugAndChargeGetVehicleStatus = OperationId("getVehicleStatus")
        /**
         * From App Licenses onward, many values are lower camel case instead of upper snake case.
         * rawValue is stored exactly as written and String equality is case-sensitive, so changing
         * the capitalization of "deactivatePnC" produces a different, unequal OperationId.
         */
        val plugAndChargeDeactivatePnc = OperationId("deactivatePnC")
        val plugAndChargeActivatePnc = OperationId("activatePnC")
        val plugAndChargeGetJobStatus = OperationId("getJobStatus")
        val plugAndChargeCheckContractRegistrationStatus = OperationId("getStatusFrontend")
        val plugAndChargeRegisterContract = OperationId("registerContract")

        /** Service Events **/
        val serviceEventsGetActiveEvents = OperationId("G_ACTIVEEVENTS")

        /** Connection Test **/
        val connectionTestStartTest = OperationId("P_START_TEST")
        val connectionTestGetTestResult = OperationId("G_TEST_RESULT")

        /** Roles And Rights **/
        val rolesAndRightsAuthorizationV2RequestAuth = OperationId("requestExtAuthV200")
        val rolesAndRightsAuthorizationV2CompleteAuth = OperationId("completeExtAuthV200")
        val rolesAndRightsSPINV1PrepareSecurityPINTransmission = OperationId("prepareSecurityPinTransmission")
        /**
         * The V2 constant wraps exactly the same string as
         * rolesAndRightsSPINV1PrepareSecurityPINTransmission, so the two versions are equal, and
         * anything that must distinguish them cannot rely on this type alone.
         */
        val rolesAndRightsSPINV2PrepareSecurityPINTransmission = OperationId("prepareSecurityPinTransmission")
        val rolesAndRightsSPINV1ConfirmRestoredSecurityPIN = OperationId("confirmRestoredSecurityPin")

        /** User Management **/
        val userManagementGetPairingInformation = OperationId("getPairingStatus")

        /** Dealer Appointment **/
        val dealerAppointmentAdminSwitchOn = OperationId("ADM_SWITCH_ON")
        /**
         * ADM_SWITCH_ON and ADM_SWITCH_OFF differ from the plain SWITCH_ON and SWITCH_OFF strings
         * below, so the dealer appointment constants are not equal to switchOn or switchOff.
         */
        val dealerAppointmentAdminSwitchOff = OperationId("ADM_SWITCH_OFF")

        /** Switch **/
        val switchOn = OperationId("SWITCH_ON")
        val switchOff = OperationId("SWITCH_OFF")

        /** Mobile Device Management **/
        val mobileDeviceManagementRegisterMkiaaid = OperationId("registerMkiaaid")

        /** Mobile Device Pairing **/
        val mobileDevicePairingIsDevicePaired = OperationId("MDP_QUERY")
        val mobileDevicePairingInitiatePairing = OperationId("MDP_INITIAL")
        /**
         * MDP_REQUEST and MDP_REQUEST_STATUS are distinct strings, so finishing a pairing and
         * querying its action status never compare equal, even though one string begins with the
         * other.
         */
        val mobileDevicePairingFinishPairing = OperationId("MDP_REQUEST")
        val mobileDevicePairingRemovePairing = OperationId("MDP_REMOVE")
        val mobileDevicePairingGetActionStatus = OperationId("MDP_REQUEST_STATUS")

        /** Remote Start **/
        val remoteStartGetActionsHistory = OperationId("GET_LAST_ACTIONS")
        val remoteStartStartEngine = OperationId("START_ACTION")
        val remoteStartStopEngine = OperationId("STOP_ACTION")
        /**
         * ACTION_REQUEST_STATUS is equal to none of the G_RQSTAT or G_REQSTATUS request-status
         * constants above, so remote start's status operation stays distinct from those services.
         */
        val remoteStartGetActionStatus = OperationId("ACTION_REQUEST_STATUS")
    }
}
