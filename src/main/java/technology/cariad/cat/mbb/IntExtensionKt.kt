/*
 * Keeps an Int only when it lies in 0..100 inclusive, so 101 or -1 give null.
 */
package technology.cariad.cat.mbb

val Int.percentValue: Int?
    get() {
        return if (this in 0..100) this else null
    }
