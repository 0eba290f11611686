/*
 * Marks JSON-serializable types; PersistenceDelegate accepts only types carrying this marker.
 */
package technology.cariad.cat.utility.persistence

import technology.cariad.cat.utility.json.JSONSerializable

interface PersistableData : JSONSerializable
