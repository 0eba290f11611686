/*
 * Lists the driving modes, each carrying a text label in mode.
 */
package com.dorrabex.qualaza.board_diaries.domain.models

enum class DrivingMode(val mode: String) {
    CITTA("Città"),
    STRADA("Strada"),
    SPORT("Sport"),
    CORSA("Corsa"),
    CORSA_ESC_OFF("Corsa EscOff")
}
