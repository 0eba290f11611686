/*
 * Endpoint templates for operation list v3: one general and one per vehicle by VIN.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.mbb.MBBEndpoint

internal val OL_V3_ENDPOINT = MBBEndpoint("rolesrights/operationlist/v3")
internal val OL_V3_VEHICLE_ENDPOINT = OL_V3_ENDPOINT.appending("/vehicles/{vin}")
