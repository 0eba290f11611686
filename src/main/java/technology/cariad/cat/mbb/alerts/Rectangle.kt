/*
 * Holds a rectangular zone, given by a coordinate, a rotation angle and a width and height, and
 * converts it to and from two JSON shapes. The companion and serialize use a nested shape, where
 * coordinate, width and height are objects, and add to the output of the parent's serialize. The
 * secondary constructor and toJsonBody use a flat body shape, where latitude, longitude, width and
 * height are plain integers, and width and height are taken to be meters.
 */
package technology.cariad.cat.mbb.alerts

import org.json.JSONObject
import technology.cariad.cat.mbb.common.Coordinate
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit

/**
 * Describes a [Zone] shaped as a rectangle.
 *
 * @property width The width of the rectangle.
 * @property height The height of the rectangle.
 */
data class Rectangle(
	override val coordinate: Coordinate,
	val rotationAngle: Int,
	val width: DistanceMeasurement,
	val height: DistanceMeasurement
) : Zone() {

	companion object : JSONInstantiator<Rectangle> {
		/**
		 * Reads the nested shape, so it fits serialize's output, not the flat body read by the
		 * secondary constructor.
		 */
		override fun instantiate(jsonObject: JSONObject) = Rectangle(
			coordinate = jsonObject.get(Coordinate.Companion, "coordinate"),
			rotationAngle = jsonObject.int("rotationAngle"),
			width = jsonObject.get(DistanceMeasurement.Companion, "width"),
			height = jsonObject.get(DistanceMeasurement.Companion, "height")
		)
	}

	override val jsonBodyName = "rectangle"

	/**
	 * Reads the flat body shape: a width of 12 becomes a measurement of 12.0 meters.
	 */
	constructor(jsonObject: JSONObject) : this(
		Coordinate(
			latitudeInMicrodegrees = jsonObject.int("latitude"),
			longitudeInMicrodegrees = jsonObject.int("longitude")
		),
		rotationAngle = jsonObject.int("rotationAngle"),
		width = DistanceMeasurement(
			jsonObject.int("width").toDouble(),
			DistanceUnit.METER
		),
		height = DistanceMeasurement(
			jsonObject.int("height").toDouble(),
			DistanceUnit.METER
		)
	)

	override fun serialize(): JSONObject {
		return super.serialize().encode(rotationAngle, "rotationAngle")
			.encode(height, "height")
			.encode(width, "width")
	}

	/**
	 * Writes width and height as whole meters, cut toward zero, so 12.7 m is sent as 12 and reads
	 * back through the secondary constructor as 12.0 m.
	 */
	override fun toJsonBody(): JSONObject {
		return super.toJsonBody()
			.encode(rotationAngle, "rotationAngle")
			.encode(height.getValue(DistanceUnit.METER).toInt(), "height")
			.encode(width.getValue(DistanceUnit.METER).toInt(), "width")

	}
}
