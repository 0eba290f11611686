/*
 * Tutorial kinds, each carrying a string argument equal to its constant name.
 */
package com.dorrabex.qualaza.pilopa.presentation.tutorial_stories.presentation.models

enum class PilopaTutorialType(val argument: String) {
    EnterParking("EnterParking"),
    ExitParking("ExitParking"),
}
