package technology.cariad.cat.mbb.alerts

import technology.cariad.cat.utility.json.StringEnum

/**
 * The type of an alert definition list: whether its definitions are to be activated or
 * deactivated.
 */
enum class Type(override val value: String) : StringEnum {
    ACTIVATE("activate"),
    DEACTIVATE("deactivate");
}
