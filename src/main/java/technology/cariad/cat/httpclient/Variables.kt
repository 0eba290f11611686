/*
 * Collects Variable values in a sorted set ordered by their JSON text, dropping nulls and text
 * duplicates, and serializes them by merging their JSON objects into one.
 */
package technology.cariad.cat.httpclient

import java.util.SortedSet
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.merge
import technology.cariad.cat.utility.json.JSONSerializable

class Variables(private val list: SortedSet<Variable> = sortedSetOf()): JSONSerializable {
    constructor(vararg variables: Variable?) : this() {
        list.addAll(variables.filterNotNull())
    }

    /**
     * With no variables, reduce throws UnsupportedOperationException, so serialize needs at least
     * one entry.
     */
    override fun serialize(): JSONObject = list.map { variable ->
        variable.value
    }.reduce { accumulation, next ->
        accumulation.merge(next)
    }

    operator fun plusAssign(variable: Variable?) {
        variable?.let { list.add(it) }
    }

    /**
     * Mutates and returns this same instance rather than a copy, so a + v also changes a.
     */
    operator fun plus(variable: Variable?) = this.also {
        variable?.let { list.add(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Variables

        return list == other.list
    }

    override fun hashCode(): Int = list.hashCode()

    override fun toString(): String = "Variables(list=$list)"
}
