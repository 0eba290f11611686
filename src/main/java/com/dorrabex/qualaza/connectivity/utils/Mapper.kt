package com.dorrabex.qualaza.connectivity.utils

/**
 * Simple mapper interface, providing a method to map objects.
 */
interface Mapper<in T, out R> {

    /**
     * Maps objToMap to the object type provided.
     *
     * @param objToMap object to map.
     *
     * @return new object of the type defined by caller.
     */
    fun mapTo(objToMap: T): R
}
