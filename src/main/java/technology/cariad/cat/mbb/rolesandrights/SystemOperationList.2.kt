package technology.cariad.cat.mbb.rolesandrights

/**
 * Matches the raw string exactly against the known service ids and returns the shared constant on
 * a match. Any other string, including an empty one, becomes a new Id wrapping it, so unknown
 * services never fail to parse.
 */
internal val String.sysServiceId: SystemOperationList.Service.Id
    get() {
        return when {
            this == SystemOperationList.Service.Id.mobileDeviceManagement.rawValue ->
                SystemOperationList.Service.Id.mobileDeviceManagement

            this == SystemOperationList.Service.Id.standaloneMobileDeviceManagement.rawValue ->
                SystemOperationList.Service.Id.standaloneMobileDeviceManagement

            this == SystemOperationList.Service.Id.callRequest.rawValue ->
                SystemOperationList.Service.Id.callRequest

            else ->
                SystemOperationList.Service.Id(this)
        }
    }

/**
 * Same exact-match lookup for operation ids. An unmatched string falls through to a fresh Id
 * instead of an error, so new server operations still load.
 */
internal val String.sysOperationId: SystemOperationList.Service.Operation.Id
    get() {
        return when {
            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskData.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskData

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskDataList.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetDeviceTaskDataList

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetStatusInformation.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetStatusInformation

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementCheckDeviceEligibility.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementCheckDeviceEligibility

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementProcessDeviceTaskDataStep.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementProcessDeviceTaskDataStep

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementInstallCardlet.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementInstallCardlet

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetRequestStatus.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementGetRequestStatus

            this == SystemOperationList.Service.Operation.Id.mobileDeviceManagementLastUsageTimestamp.rawValue ->
                SystemOperationList.Service.Operation.Id.mobileDeviceManagementLastUsageTimestamp

            this == SystemOperationList.Service.Operation.Id.callRequestCallRequest.rawValue ->
                SystemOperationList.Service.Operation.Id.callRequestCallRequest

            else ->
                SystemOperationList.Service.Operation.Id(this)
        }
    }
