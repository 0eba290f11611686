package technology.cariad.cat.mbb.mobilekey

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.anyOrNull
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.dateOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringEnumOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.deserialize
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * A manager's answer to a user's request for authorization is called a **permission**.
 * The `MobileKeyPermission` represents the permission.
 *
 * Typically, a permission represents a trackable conversation workflow between permission's user (Nutzer)
 * and the permission manager (Verwalter).
 *
 * @param id Unique permission id
 * @param vin Vehicle identification number
 * @param secureElementId Secure element id connected to the permission *(nullable)*
 * @param nutzerPortalId Permission's user portal id
 * @param nutzerUserName Permission's user name
 * @param verwalterPortalId Permission's manager portal id
 * @param verwalterUserName Permission's manager name
 * @param state Permission state
 * @param installationState InstallationState of the Mobile Key. *(nullable)*
 * @param endingReason Permission ending reason *(nullable)*
 * @param expirationTimestamp Permission's expiration timestamp *(nullable)*
 * @param timestampStateChanged Timestamp of the last state change
 * @param timestampCreated Timestamp of create *(nullable)*
 * @param timestampConfirmed Timestamp of create confirmation *(nullable)*
 * @param timestampAccepted Timestamp of permission acceptance *(nullable)*
 * @param timestampEnded Timestamp of end *(nullable)*
 * @param vTanExpirationTimestamp Expiration timestamp of a v-tan request *(nullable)*
 * @param frontendAlias Frontend alias of the permission *(nullable)*
 * @param removalState Permission removal state *(nullable)*
 */
data class MobileKeyPermission(
    val id: String,
    val vin: String,
    val secureElementId: String?,
    val nutzerPortalId: String,
    val nutzerUserName: String,
    val verwalterPortalId: String,
    val verwalterUserName: String,
    val state: PermissionState,
    val installationState: PermissionInstallationState?,
    val endingReason: PermissionEndingReason?,
    val expirationTimestamp: Date?,
    val timestampStateChanged: Date,
    val timestampCreated: Date?,
    val timestampConfirmed: Date?,
    val timestampAccepted: Date?,
    val timestampEnded: Date?,
    val vTanExpirationTimestamp: Date?,
    val frontendAlias: String?,
    val removalState: MobileKeyRemovalState?
) : JSONSerializable {

    /**
     * Prefers a non-blank "id" during deserialization, with a fallback to "permissionId";
     * likewise a non-blank "secureElementId" with a fallback to "assignedSecureElementId".
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.stringOrNull("id").takeIf { it?.isNotBlank() == true } ?: jsonObject.string("permissionId"),
        vin = jsonObject.string("vin"),
        secureElementId = jsonObject.stringOrNull("secureElementId").takeIf { it?.isNotBlank() == true }
            ?: jsonObject.stringOrNull("assignedSecureElementId"),
        nutzerPortalId = jsonObject.string("mkNutzerPortalId"),
        nutzerUserName = jsonObject.string("mkNutzerUserName"),
        verwalterPortalId = jsonObject.string("mkVerwalterPortalId"),
        verwalterUserName = jsonObject.string("mkVerwalterUserName"),
        state = jsonObject.stringEnum<PermissionState>("state"),
        installationState = jsonObject.stringEnumOrNull<PermissionInstallationState>("installationState"),
        endingReason = jsonObject.stringOrNull("endingReason")?.permissionEndingReason,
        expirationTimestamp = jsonObject.dateOrNull(DateFormatting.utc, "expirationTimestamp"),
        timestampStateChanged = jsonObject.date(DateFormatting.utc, "timestampStateChanged"),
        timestampCreated = jsonObject.dateOrNull(DateFormatting.utc, "timestampCreated"),
        timestampConfirmed = jsonObject.dateOrNull(DateFormatting.utc, "timestampConfirmed"),
        timestampAccepted = jsonObject.dateOrNull(DateFormatting.utc, "timestampAccepted"),
        timestampEnded = jsonObject.dateOrNull(DateFormatting.utc, "timestampEnded"),
        vTanExpirationTimestamp = jsonObject.dateOrNull(DateFormatting.utc, "vTanExpirationTimestamp"),
        frontendAlias = jsonObject.stringOrNull("frontendAlias"),
        removalState = jsonObject.stringEnumOrNull<MobileKeyRemovalState>("removalState")
    )

    /**
     * Writes the unprefixed keys ("nutzerPortalId", not "mkNutzerPortalId") and dates without
     * DateFormatting.utc. Its output is therefore read back by instantiate, not by the JSONObject
     * constructor, and any key or date encoding changed here must change in instantiate too. Null
     * optional values are left out rather than written as null, which is why instantiate reads
     * them with the OrNull variants.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(vin, "vin")
        .encode(nutzerPortalId, "nutzerPortalId")
        .encode(nutzerUserName, "nutzerUserName")
        .encode(verwalterPortalId, "verwalterPortalId")
        .encode(verwalterUserName, "verwalterUserName")
        .encode(state, "state")
        .encodeNonNull(secureElementId, "secureElementId")
        .encodeNonNull(endingReason?.rawValue, "endingReason")
        .encodeNonNull(frontendAlias, "frontendAlias")
        .encodeNonNull(expirationTimestamp, "expirationTimestamp")
        .encodeNonNull(vTanExpirationTimestamp, "vTanExpirationTimestamp")
        .encode(timestampStateChanged, "timestampStateChanged")
        .encodeNonNull(timestampCreated, "timestampCreated")
        .encodeNonNull(timestampAccepted, "timestampAccepted")
        .encodeNonNull(timestampConfirmed, "timestampConfirmed")
        .encodeNonNull(timestampEnded, "timestampEnded")
        .encodeNonNull(removalState, "removalState")
        .encodeNonNull(installationState, "installationState")

    /**
     * Lets the generic deserialize helpers rebuild a permission from what serialize produced, as
     * opposed to the "mk"-prefixed shape the constructor reads.
     */
    companion object : JSONInstantiator<MobileKeyPermission> {
        // Counterpart of serialize, with the same key names and dates read without an explicit
        // format. Unlike the constructor it has no "permissionId" or "assignedSecureElementId"
        // fallback. A missing required key (id, vin, the portal ids and user names, state,
        // timestampStateChanged) makes this throw.
        override fun instantiate(jsonObject: JSONObject) = MobileKeyPermission(
            id = jsonObject.string("id"),
            vin = jsonObject.string("vin"),
            secureElementId = jsonObject.stringOrNull("secureElementId"),
            nutzerPortalId = jsonObject.string("nutzerPortalId"),
            nutzerUserName = jsonObject.string("nutzerUserName"),
            verwalterPortalId = jsonObject.string("verwalterPortalId"),
            verwalterUserName = jsonObject.string("verwalterUserName"),
            state = jsonObject.any("state") {
                // Accepts the state either as a plain string or as a nested object, so both
                // encoded shapes read back. An unmatched string or any other JSON type fails with
                // JSONException rather than falling back to a default state.
                when (it) {
                    is String -> PermissionState::class.fromString(it) ?: throw JSONException("state invalid")
                    is JSONObject -> PermissionState::class.deserialize(it)
                    else -> throw JSONException("state invalid")
                }
            },
            installationState = jsonObject.anyOrNull("installationState") {
                // Same rule as state, except that an absent key yields null. A present but
                // unrecognised value still throws instead of being dropped.
                when (it) {
                    is String -> PermissionInstallationState::class.fromString(it)
                        ?: throw JSONException("installationState invalid")

                    is JSONObject -> PermissionInstallationState::class.deserialize(it)
                    else -> throw JSONException("installationState invalid")
                }
            },
            endingReason = jsonObject.anyOrNull("endingReason") {
                // serialize writes the raw string value, and the object form is read from its
                // "value" key. Both go through getPermissionEndingReason. The constructor, in
                // contrast, only accepts the plain string form.
                when (it) {
                    is String -> it.permissionEndingReason
                    is JSONObject -> it.string("value").permissionEndingReason
                    else -> throw JSONException("endingReason invalid")
                }
            },
            expirationTimestamp = jsonObject.dateOrNull("expirationTimestamp"),
            timestampStateChanged = jsonObject.date("timestampStateChanged"),
            timestampCreated = jsonObject.dateOrNull("timestampCreated"),
            timestampConfirmed = jsonObject.dateOrNull("timestampConfirmed"),
            timestampAccepted = jsonObject.dateOrNull("timestampAccepted"),
            timestampEnded = jsonObject.dateOrNull("timestampEnded"),
            vTanExpirationTimestamp = jsonObject.dateOrNull("vTanExpirationTimestamp"),
            frontendAlias = jsonObject.stringOrNull("frontendAlias"),
            removalState = jsonObject.anyOrNull("removalState") {
                // Mirrors installationState: an absent key gives null, while anything present but
                // unrecognised throws JSONException.
                when (it) {
                    is String -> MobileKeyRemovalState::class.fromString(it) ?: throw JSONException("removalState invalid")
                    is JSONObject -> MobileKeyRemovalState::class.deserialize(it)
                    else -> throw JSONException("removalState invalid")
                }
            }
        )
    }
}
