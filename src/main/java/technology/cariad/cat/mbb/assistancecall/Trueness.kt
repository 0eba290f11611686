/*
 * Lists the trueness levels, each carrying the string it is encoded as.
 */
package technology.cariad.cat.mbb.assistancecall

import technology.cariad.cat.utility.json.StringEnum

enum class Trueness(
    override val value: String
) : StringEnum {
    NONE("none"),
    FAIR("fair"),
    GOOD("good"),
    WEAK("weak")
}
