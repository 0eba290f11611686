/*
 * Holds a single named value as a JSONObject, built by each typed constructor calling encode with
 * the value and name on an empty JSONObject. Ordering and hashing use the object's JSON text,
 * while equality uses isEqualTo.
 */
package technology.cariad.cat.httpclient

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.isEqualTo
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * A single named variable, stored as a JSON object
 */

class Variable private constructor(val value: JSONObject): Comparable<Variable> {
    constructor(name: String, string: String): this(
        JSONObject().encode(string, name)
    )

    constructor(name: String, boolean: Boolean): this(
        JSONObject().encode(boolean, name)
    )

    constructor(name: String, int: Int): this(
        JSONObject().encode(int, name)
    )

    constructor(name: String, double: Double): this(
        JSONObject().encode(double, name)
    )

    constructor(name: String, jsonSerializable: JSONSerializable): this(
        JSONObject().encode(jsonSerializable, name)
    )

    /**
     * Compares JSON text lexicographically, so two variables with identical text rank equal and
     * the sorted set in Variables keeps only one of them.
     */
    override fun compareTo(other: Variable): Int = value.toString().compareTo(
        other.value.toString()
    )

    override fun toString(): String = "Variable(value=$value)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Variable

        return value.isEqualTo(other.value)
    }

    /**
     * Hashes the same JSON text that compareTo orders by.
     */
    override fun hashCode(): Int = value.toString().hashCode()
}
