/*
 * Mobile key removal states, each carrying its string through StringEnum.
 */
package technology.cariad.cat.mbb.mobilekey

import technology.cariad.cat.utility.json.StringEnum

enum class MobileKeyRemovalState(override val value: String) : StringEnum {
    IN_REMOVAL("InRemoval"),
    REMOVED("Removed"),
    REMOVAL_FAILED("RemovalFailed")
}
