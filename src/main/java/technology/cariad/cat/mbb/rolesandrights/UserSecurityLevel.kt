/*
 * Gives each user security level the string code that stands for it in JSON, through the
 * StringEnum value property.
 */
package technology.cariad.cat.mbb.rolesandrights

import technology.cariad.cat.utility.json.StringEnum

/**
 * The user security levels.
 */
public enum class UserSecurityLevel(override val value: String) : StringEnum {

    GUEST("HG_0"),

    OWNER_VERIFIED("HG_1"),

    UNUSED("HG_2a"),

    SELF_VERIFIED("HG_2b"),

    SELF_VERIFIED_AND_DEALER_CHECKED("HG_2c"),

    OWNER_VERIFIED_AND_DEALER_CHECKED("HG_3")
}
