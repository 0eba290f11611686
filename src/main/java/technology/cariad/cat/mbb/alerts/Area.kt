/*
 * Models an alert area as a zone type plus one zone shape, which is either an ellipse or a
 * rectangle, and converts it to and from JSON in two layouts. serialize and the companion
 * instantiate round-trip the library's encoded form. The internal JSONObject constructor and
 * toJsonBody handle the body layout, where zoneType appears as its plain value. Both readers try
 * the "ellipse" key first and read "rectangle" only when no ellipse is present.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.any
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.fromString
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

data class Area(
    val zoneType: ZoneType,
    private val zone: Zone
) : JSONSerializable {

    /**
     * Body-layout reader: an ellipse wins when present; otherwise the rectangle key is read
     * instead.
     */
    @Throws(JSONException::class)
    internal constructor(jsonObject: JSONObject) : this(
        jsonObject.stringEnum<ZoneType>("zoneType"),
        jsonObject.getOrNull("ellipse") { Ellipse(it) } ?: jsonObject.get("rectangle") { Rectangle(it) }
    )

    /**
     * Null unless zone is an Ellipse.
     */
    val ellipse: Ellipse?
        get() = zone as? Ellipse

    val rectangle: Rectangle?
        get() = zone as? Rectangle

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(zoneType, "zoneType")
            .encode(zone, if (zone is Ellipse) "ellipse" else "rectangle")
    }

    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encode(zoneType.value, "zoneType")
            .encode(zone.toJsonBody(), zone.jsonBodyName)
    }

    companion object : JSONInstantiator<Area> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): Area {
            return Area(
                jsonObject.any("zoneType") { zoneTypeObject ->
                    when (zoneTypeObject) {
                        is String ->
                            ZoneType::class.fromString(zoneTypeObject)
                                ?: throw JSONException("zoneType invalid")
                        is JSONObject ->
                            ZoneType::class.deserialize(zoneTypeObject)
                        else ->
                            throw JSONException("zoneType invalid")
                    }
                },
                jsonObject.getOrNull(Ellipse, "ellipse")
                    ?: jsonObject.get(Rectangle, "rectangle")
            )
        }
    }
}
