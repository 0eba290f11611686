/*
 * Names the kinds of climatisation action; each entry carries the string that stands for it in
 * JSON.
 */
package technology.cariad.cat.mbb.remotepretripclimatisation

import technology.cariad.cat.utility.json.StringEnum

enum class RemotePretripClimatisationActionType(override val value: String) : StringEnum {
    START_CLIMATISATION("startClimatisation"),
    STOP_CLIMATISATION("stopClimatisation"),
    SET_SETTINGS("setSettings"),
    RESET_SETTINGS("resetSettings"),
    REQUEST_CURRENT("requestCurrent"),
    START_WINDOW_HEATING("startWindowHeating"),
    STOP_WINDOW_HEATING("stopWindowHeating"),
}
