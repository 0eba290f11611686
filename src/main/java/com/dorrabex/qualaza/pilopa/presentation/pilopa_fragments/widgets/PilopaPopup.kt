/*
 * Holds a popup's title and message and up to two optional buttons, each with a label and a click
 * action that does nothing by default.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

class PilopaPopup (
    val title: String,
  val message: String,
) {
    var primaryButton: ButtonConfiguration? = null
    var secondaryButton: ButtonConfiguration? = null

    class ButtonConfiguration(
        val buttonText: String,
        val clicked: (() -> Unit)? = {},
    )
}
