package technology.cariad.cat.mbb.common

import java.time.DayOfWeek

/**
 * Returns a days mask (7 characters).
 * Positions correspond to DayOfWeek ordinals with first child DayOfWeek.MONDAY:
 * e.g. yynnnyy corresponds to MON,TUE,SAT,SUN.
 */
val Set<DayOfWeek>.asStringMask: String
    get() {
        val sb: StringBuilder = StringBuilder()
        // values() runs from MONDAY to SUNDAY, so {MONDAY, SUNDAY} gives "ynnnnny".
        DayOfWeek.values().forEach {
            sb.append(if (this.contains(it)) 'y' else 'n')
        }
        return sb.toString()
    }

/**
 * Returns a set of days of week from a days mask where:
 * Positions correspond to DayOfWeek ordinals with first child DayOfWeek.MONDAY:
 * e.g. yynnnyy corresponds to MON,TUE,SAT,SUN.
 */
val String.weekdaysFromMask: Set<DayOfWeek>
    get() {
        // The length check ensures every index matches exactly one day ordinal.
        if (this.length != 7) throw IllegalArgumentException("Wrong mask for week days")
        val days: MutableList<DayOfWeek> = mutableListOf()
        for (i in this.indices) {
            // Only lowercase 'y' selects a day. Any other character means the day is not included.
            if (this[i] == 'y') DayOfWeek.values().find{ it.ordinal == i }?.let { days.add(it) }
        }
        return days.toSet()
    }
