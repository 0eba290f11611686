/*
 * Lists the heating states a response can report, each constant carrying the string it takes in
 * JSON.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import technology.cariad.cat.utility.json.StringEnum

/**
 * Response definition for heating state.
 */
enum class HeatingState(override val value: String) : StringEnum {
    INVALID("invalid"), UNSUPPORTED("unsupported"), OFF("off"), ON("on"),
    ERROR("error")
}
