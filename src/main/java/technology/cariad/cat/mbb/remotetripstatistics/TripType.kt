package technology.cariad.cat.mbb.remotetripstatistics

import technology.cariad.cat.utility.json.StringEnum

/**
 * The value is the path segment after "tripdata/" in the trip data request, e.g.
 * "tripdata/longTerm".
 */
enum class TripType(override val value: String) : StringEnum {

    /**
     * A value which denotes a long term trip
     */
    LONG_TERM("longTerm"),

    /**
     * A value which denotes a short term trip
     */
    SHORT_TERM("shortTerm"),

    /**
     * A value which denotes a cyclic trip
     */
    CYCLIC("cyclic")
    ;
}
