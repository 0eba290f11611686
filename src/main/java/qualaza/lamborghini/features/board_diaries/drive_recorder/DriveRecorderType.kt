/*
 * Maps integer row types to list entries; getByValue throws NoSuchElementException on unknown
 * values.
 */
package qualaza.lamborghini.features.board_diaries.drive_recorder

enum class DriveRecorderType(val valueType: Int) {
    HEADER(0),
    DRIVE_REC_VIDEO(1);

    companion object {
        fun getByValue(value: Int) = values().first { it.valueType == value }
    }
}
