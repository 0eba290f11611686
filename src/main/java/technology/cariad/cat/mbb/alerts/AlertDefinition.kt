/*
 * Base for alert definitions sent to the backend. Subclasses may extend toJsonBody, whose base
 * version writes "id" only when it is non-null.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.json.JSONSerializable

abstract class AlertDefinition : JSONSerializable {
    abstract val id: String?

    internal open fun toJsonBody(): JSONObject {
        val json = JSONObject()
        return json.encodeNonNull(id, "id")
    }
}
