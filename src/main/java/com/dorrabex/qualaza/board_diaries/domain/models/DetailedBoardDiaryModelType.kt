/*
 * Maps each supported vehicle model constant to its fixed string type value.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

enum class DetailedBoardDiaryModelType(val type: String) {
    HURACAN_EVO("HuracanEVO"),
    HURACAN_STO("HuracanSTO"),
    HURACAN_BRIDGE("HuracanBridge"),
    HURACAN_STERRATO("HuracanSterrato"),
    TEMERARIO("Temerario")
}
