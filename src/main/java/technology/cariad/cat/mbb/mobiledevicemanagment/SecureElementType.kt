/*
 * Lists the two secure element kinds, each carried as its own name string.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import technology.cariad.cat.utility.json.StringEnum

@Suppress("EnumEntryName")
enum class SecureElementType(override val value: String): StringEnum {

    SIM("SIM"),
    EMBEDDED("EMBEDDED")

}
