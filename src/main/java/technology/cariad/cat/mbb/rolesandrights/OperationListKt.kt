/*
 * Parses status fields of operation list entries. A service counts as enabled only when "status"
 * equals "enabled" in any letter case; otherwise it is disabled with its reasons. License strings
 * map to license statuses, "ACTIVE" is read as ACTIVATED, and any unmatched string throws
 * JSONException.
 */
package technology.cariad.cat.mbb.rolesandrights

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.stringEnumListOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.extensions.fromString

internal const val OPERATION_LIST_VERSION = 5

internal val JSONObject.serviceStatus: OperationList.Service.Status
    get() {
        // A missing status gives null, which matches nothing, so the service becomes Disabled.
        val status = stringOrNull("status").equals("enabled", true)
        return if (status) OperationList.Service.Status.Enabled
        else OperationList.Service.Status.Disabled(
            stringEnumListOrNull<OperationList.Service.Status.Disabled.Reason>("reason")?.filterNotNull()
        )
    }

internal val String.licenseStatus: OperationList.Service.License.Status
    get() {
        return if (this == "ACTIVE") OperationList.Service.License.Status.ACTIVATED
        else OperationList.Service.License.Status::class.fromString(this)
            ?: throw JSONException("Invalid value $this for license status")
    }
