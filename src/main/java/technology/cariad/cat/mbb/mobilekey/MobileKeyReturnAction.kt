/*
 * Represents a pending return of a mobile key as a PendingAction that can be turned into JSON and
 * rebuilt from it. Both the type and the pending status come from the data it holds, and it never
 * reports an error.
 */
package technology.cariad.cat.mbb.mobilekey

import org.json.JSONObject
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.json.JSONInstantiator

data class MobileKeyReturnAction(
    override val id: String,
    internal val mobileKeyPermission: MobileKeyPermission
) : PendingAction<MobileKeyReturnAction.Type, Nothing?> {

    /**
     * Reads the same "id" and "mobileKeyPermission" keys that serialize writes, so a serialized
     * action can be rebuilt from its JSON.
     */
    companion object Deserializer : JSONInstantiator<MobileKeyReturnAction> {
        override fun instantiate(jsonObject: JSONObject) = MobileKeyReturnAction(
            id = jsonObject.string("id"),
            mobileKeyPermission = jsonObject.get(
                MobileKeyPermission,
                "mobileKeyPermission"
            )
        )
    }

    override val type = Type.RETURN

    override val error = null

    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encode(mobileKeyPermission, "mobileKeyPermission")

    enum class Type {
        RETURN
    }

    /**
     * Taken from the wrapped permission on each read, so it changes whenever that permission's
     * status changes.
     */
    override val pendingStatus: PendingStatus
        get() = mobileKeyPermission.pendingStatus
}
