/*
 * Lists the states a contract registration can report, each serialized as a string equal to its
 * constant name.
 */
package technology.cariad.cat.mbb.plugandcharge

import technology.cariad.cat.utility.json.StringEnum

enum class RegisterContractStatus(override val value: String): StringEnum {
    NOT_STARTED("NOT_STARTED"),
    PENDING("PENDING"),
    UNFETCHED("UNFETCHED"),
    SUCCESS("SUCCESS"),
    FAILED("FAILED"),
    FETCHED_TIMEOUT("FETCHED_TIMEOUT")
}
