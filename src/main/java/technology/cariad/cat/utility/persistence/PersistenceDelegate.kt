/*
 * Declares a deprecated function type that consumes persistable data and returns nothing.
 */
package technology.cariad.cat.utility.persistence

@Deprecated(message = "Please use :cat-f:datastore-serialization-extensions")
interface PersistenceDelegate<Data : PersistableData> : (Data) -> Unit
