package technology.cariad.cat.utility.extensions

import kotlin.reflect.KClass
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.StringEnum

/**
 * Given a [String] value, finds a local [Enum] which has a matching [StringEnum.value].
 * @param stringValue The [String] value to search for.
 * @return A local [Enum] which has a matching [StringEnum.value], or `null` if none could be found.
 */
fun <T> KClass<T>.fromString(stringValue: String): T? where T : Enum<*>, T : StringEnum =
    java.enumConstants
        ?.firstOrNull {
            // If several constants share a value, the first in declaration order wins. No match,
            // or a class with no enum constants, gives null.
            it.value == stringValue
        }

/**
 * Given a [Int] value, finds a local [Enum] which has a matching [IntEnum.value].
 * @param intValue The [Int] value to search for.
 * @return A local [Enum] which has a matching [IntEnum.value], or `null` if none could be found.
 */
fun <T> KClass<T>.fromInt(intValue: Int): T? where T : Enum<*>, T : IntEnum =
    java.enumConstants
        ?.firstOrNull {
            // Same rule: the first constant in declaration order wins, and no match gives null.
            it.value == intValue
        }
