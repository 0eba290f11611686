package technology.cariad.cat.remoteparkassist.util.kotlin

/**
 * Runs block with the values when none of them is null; otherwise returns null without running it.
 */
inline fun <T1 : Any, T2 : Any, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? =
    if (p1 != null && p2 != null) block(p1, p2) else null

inline fun <T1 : Any, T2 : Any, T3 : Any, R> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R): R? =
    if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
