/*
 * Generic one-way conversion from a T value to an R value.
 */
package qualaza.lamborghini.core.utils

interface Mapper<T, R> {
    fun mapTo(objToMap: T): R
}
