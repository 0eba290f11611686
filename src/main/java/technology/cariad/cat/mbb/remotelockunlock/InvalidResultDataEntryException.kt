/*
 * Exception reporting a result entry value that is not 0, 1 or x.
 */
package technology.cariad.cat.mbb.remotelockunlock

internal class InvalidResultDataEntryException(entryValue: String) : Exception("$entryValue neither 0, 1 nor x")
