package technology.cariad.cat.genx

import java.io.Closeable

/**
 * A Kotlin object that owns a native GenX object, addressed by reference (0 once closed). close()
 * frees the native object.
 */
interface Referencing : Closeable {
    val reference: Long
}
