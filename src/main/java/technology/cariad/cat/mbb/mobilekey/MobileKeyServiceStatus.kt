/*
 * Holds the current user's mobile key service status and moves it between two JSON shapes. The
 * secondary constructor reads the server view, where every field sits under serviceStatusMobileKey
 * and the license counts use mk-prefixed names. The serialize method and the companion's
 * instantiate both use one flat object keyed by the property names, so those two form a round trip
 * for stored values. Role and security level are required in both shapes, while counts, fleet
 * mode, smart card flag and activation status may be missing.
 */
package technology.cariad.cat.mbb.mobilekey

import org.json.JSONObject
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.UserSecurityLevel
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.booleanOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.intOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize
import org.json.JSONException

data class MobileKeyServiceStatus(
        val userRole: OperationList.UserRole,
        val userRoleSecurityLevel: UserSecurityLevel,
        val totalLicensesCount: Int?,
        val freeLicensesCount: Int?,
        val fleetMode: Boolean?,
        val mobileKeyActivated: Boolean,
        val smartCardActivated: Boolean?,
        val userActivationStatus: String?,
    ): JSONSerializable {

    companion object : JSONInstantiator<MobileKeyServiceStatus> {
        override fun instantiate(jsonObject: JSONObject): MobileKeyServiceStatus {

            // The role may appear as a plain string or as a nested object, so both forms are
            // accepted. A string that matches no role, or a value of any other type, raises
            // JSONException.
            val userRole = jsonObject.any("userRole") {
                when(it) {
                    is String -> OperationList.UserRole::class.fromString(it) ?: throw JSONException("userRole invalid")
                    is JSONObject -> OperationList.UserRole::class.deserialize(it)
                    else -> throw JSONException("userRole invalid")
                }
            }

            // Security level follows the same rules as the role: a string or a nested object,
            // anything else throws.
            val userSecurityLevel = jsonObject.any("userRoleSecurityLevel") {
                when(it) {
                    is String -> UserSecurityLevel::class.fromString(it) ?: throw JSONException("userRoleSecurityLevel invalid")
                    is JSONObject -> UserSecurityLevel::class.deserialize(it)
                    else -> throw JSONException("userRoleSecurityLevel invalid")
                }
            }

            // The optional fields are read with the OrNull accessors. mobileKeyActivated is read
            // with boolean instead, unlike the response constructor, which treats a missing flag
            // as activated.
            return MobileKeyServiceStatus(
                userRole = userRole,
                userRoleSecurityLevel = userSecurityLevel ,
                totalLicensesCount = jsonObject.intOrNull("totalLicensesCount"),
                freeLicensesCount = jsonObject.intOrNull("freeLicensesCount"),
                fleetMode = jsonObject.booleanOrNull("fleetMode"),
                mobileKeyActivated = jsonObject.boolean("mobileKeyActivated"),
                smartCardActivated = jsonObject.booleanOrNull("smartCardActivated"),
                userActivationStatus = jsonObject.stringOrNull("userActivationStatus"),
            )
        }
    }

    /**
     * Nullable fields are written only when set, so a status with totalLicensesCount null produces
     * an object without that key, and instantiate reads it back as null.
     */
    override fun serialize(): JSONObject {
        return JSONObject()
                .encode(this.userRole, "userRole")
                .encode(this.userRoleSecurityLevel, "userRoleSecurityLevel")
                .encode(this.mobileKeyActivated, "mobileKeyActivated")
                .encodeNonNull(this.userActivationStatus, "userActivationStatus")
                .encodeNonNull(this.totalLicensesCount, "totalLicensesCount")
                .encodeNonNull(this.freeLicensesCount, "freeLicensesCount")
                .encodeNonNull(this.smartCardActivated, "smartCardActivated")
                .encodeNonNull(this.fleetMode, "fleetMode")
    }

    /**
     * Reads the server view, so the field names differ from serialize. Example:
     * {"serviceStatusMobileKey": {"mkLicensesCount": 5, "mkLicensesFreeCount": 2, …}} gives
     * totalLicensesCount 5 and freeLicensesCount 2. Role and level are read only as string enums
     * here, never as nested objects.
     */
    constructor(jsonObject: JSONObject) : this(
            userRole = jsonObject.stringEnum<OperationList.UserRole>("serviceStatusMobileKey","userRole"),
            userRoleSecurityLevel = jsonObject.stringEnum<UserSecurityLevel>("serviceStatusMobileKey","userRoleSecurityLevel"),
            totalLicensesCount = jsonObject.intOrNull("serviceStatusMobileKey","mkLicensesCount"),
            freeLicensesCount = jsonObject.intOrNull("serviceStatusMobileKey","mkLicensesFreeCount"),
            fleetMode = jsonObject.booleanOrNull("serviceStatusMobileKey","fleetMode"),
            // a missing value counts as activated
            mobileKeyActivated = jsonObject.booleanOrNull("serviceStatusMobileKey","mobileKeyActivated") != false,
            smartCardActivated = jsonObject.booleanOrNull("serviceStatusMobileKey","smartCardActivated"),
            userActivationStatus = jsonObject.stringOrNull("serviceStatusMobileKey","userActivationStatus")
    )



}
