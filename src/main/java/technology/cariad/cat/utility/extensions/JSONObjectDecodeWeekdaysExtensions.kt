package technology.cariad.cat.utility.extensions

import java.time.DayOfWeek
import org.json.JSONException
import org.json.JSONObject

/**
* Reads a sequence of weekdays, uppercase-named, and drops them into a [Set] of
* [DayOfWeek]s.
*
* See [weekdaysOrNull] if you don't want to throw an Exception.
*
* @param key The key to use.
* @param additionalKeys Additional keys to use for accessing nested JSONObjects.
* @return All instances of [DayOfWeek] found in the given array.
* @throws JSONException If `key` is invalid.
*/
@Throws(JSONException::class)
fun JSONObject.weekdays(
    key: String,
    vararg additionalKeys: String,
): Set<DayOfWeek> =
    buildSet {
        // Null entries are skipped and repeated names collapse in the set. A name that is not an
        // exact uppercase DayOfWeek constant makes valueOf throw IllegalArgumentException.
        stringList(
            key = key,
            additionalKeys = additionalKeys,
        ).forEach { name ->
            add(
                name?.let { DayOfWeek.valueOf(it) } ?: return@forEach,
            )
        }
    }

/**
 * Reads a sequence of weekdays, uppercase-named, and drops them into a [Set] of
 * [DayOfWeek]s, or returns `null` if there is none.
 *
 * See [weekdays] for a variant that throws an Exception instead.
 *
 * @param key The key to use.
 * @param additionalKeys Additional keys to use for accessing nested JSONObjects.
 * @return All instances of [DayOfWeek] found in the given array.
 * @throws JSONException If `key` is invalid.
 */
@Throws(JSONException::class)
fun JSONObject.weekdaysOrNull(
    key: String,
    vararg additionalKeys: String,
): Set<DayOfWeek>? =
    stringListOrNull(
        key = key,
        additionalKeys = additionalKeys,
    )?.let { list ->
        buildSet {
            // A null list gives null. An empty list gives an empty set, not null. Entries follow
            // the same rules as in weekdays.
            list.forEach { name ->
                add(
                    name?.let { DayOfWeek.valueOf(it) } ?: return@forEach,
                )
            }
        }
    }
