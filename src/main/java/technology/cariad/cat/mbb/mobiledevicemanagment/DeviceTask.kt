/*
 * Models one device task read from JSON and turns it back into a request body. The internal
 * constructor reads id, type, sequence step and command strings from under
 * deviceTask/taskInformation. A caller then sets deviceCommandResponses and calls toJsonBody. That
 * method writes under taskInformation only and puts the responses where the commands were read.
 */
package technology.cariad.cat.mbb.mobiledevicemanagment

import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringListOrNull

data class DeviceTask(
    val taskId: String,
    val taskType: String,
    val sequenceStep: Int,
    val deviceCommands: List<String>?
) {
    /**
     * Declared in the class body, so it takes no part in equals, hashCode, copy or toString. It
     * stays null until set, and toJsonBody passes it on as it is.
     */
    var deviceCommandResponses : List<String>? = null

    internal constructor(
        jsonObject: JSONObject
    ) : this(
        taskId = jsonObject.string("deviceTask", "taskInformation", "taskId"),
        taskType = jsonObject.string("deviceTask", "taskInformation", "taskType"),
        sequenceStep = jsonObject.int("deviceTask", "taskInformation", "sequenceStep"),
        deviceCommands = jsonObject.stringListOrNull("deviceTask", "taskInformation", "taskDataList", "data")?.filterNotNull()
    )

    internal fun toJsonBody(): JSONObject {
        return JSONObject()
            .encode(taskId,"taskInformation", "taskId")
            .encode(taskType, "taskInformation", "taskType")
            .encode(sequenceStep, "taskInformation", "sequenceStep")
            .encode(deviceCommandResponses, "taskInformation", "taskDataList", "data")
    }
}
