package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.mbb.MBBEndpoint

val RR_AUTHORIZATION_V2_ENDPOINT = MBBEndpoint(path = "rolesrights/authorization/v2/vehicles/{vin}/")

val RR_AUTHORIZATION_V1_ENDPOINT = MBBEndpoint(path = "rolesrights/authorization/v1/vehicles/{vin}/")

/**
 * Services of a vehicle for the V1 secure PIN flow; a service and operation are appended as
 * "<service>/operations/<operation>/request".
 */
val RR_VEHICLES_V1_ENDPOINT = MBBEndpoint(path = "rolesrights/vehicles/v1/{vin}/services/")

val RR_SECURE_PIN_V1_ENDPOINT: MBBEndpoint = MBBEndpoint(path = "rolesrights/") appending "securitypin/v1/"

val RR_SECURE_PIN_V2_USER_ENDPOINT: MBBEndpoint = MBBEndpoint(path = "rolesrights/") appending "securitypin/v2/users/{userId}"
/**
 * Resolves to "rolesrights/securitypin/v2/users/{userId}/spin". The {userId} placeholder stays
 * unresolved in this constant.
 */
val RR_SECURE_PIN_V2_ENDPOINT: MBBEndpoint = RR_SECURE_PIN_V2_USER_ENDPOINT appending "/spin"

val RR_SUBSCRIPTION_MANAGEMENT_ENDPOINT = MBBEndpoint(path = "subscriptionmanagement/servicestatus/v2/vehicles/{vin}/")
