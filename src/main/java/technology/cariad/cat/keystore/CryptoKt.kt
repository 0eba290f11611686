/*
 * Module name that keystore classes put at the front of their log tags.
 */
package technology.cariad.cat.keystore

internal const val MODULE_NAME = "keystore"
