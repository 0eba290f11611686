/*
 * Lists the heater sources, including invalid and unsupported, each with the string used for it in
 * JSON.
 */
package technology.cariad.cat.mbb.remotedeparturetime

import technology.cariad.cat.utility.json.StringEnum

enum class HeaterSource(override val value: String) : StringEnum {
    INVALID("invalid"),
    UNSUPPORTED("unsupported"),
    ELECTRIC("electric"),
    AUXILIARY("auxiliary"),
    AUTOMATIC("automatic");
}
