package technology.cariad.cat.mbb.alerts

import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * A violation of an alert in the context of a report.
 */
abstract class AlertViolation: JSONSerializable {
    /** The ID of the violation. */
    abstract val id: String
    /** The ID of the definition of the alert that has been violated. */
    abstract val definitionId: String
    /** The name of the definition of the alert that has been violated. */
    abstract val definitionName: String?
    /** The date when the alert has been violated. */
    abstract val occurrenceDate: Date
    /** The location at which the alert has been violated. */
    abstract val location: Location?

    /**
     * The keys "occurenceDateTime" and "locationOfAlert" differ from the property names, so
     * renaming them changes the serialized form. The name and location are written with
     * encodeNonNull.
     */
    override fun serialize(): JSONObject = JSONObject()
            .encode(id, "id")
            .encode(definitionId, "definitionId")
            .encode(occurrenceDate, "occurenceDateTime")
            .encodeNonNull(definitionName, "definitionName")
            .encodeNonNull(location, "locationOfAlert")
}
