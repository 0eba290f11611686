/*
 * Holds a popup's title and message, plus two optional buttons that are set after construction. A
 * button's click handler defaults to an empty lambda.
 */
package qualaza.lamborghini.dashboard.pilopa.model

class PilopaPopup(val title: String, val message: String) {
    class ButtonConfiguration(val buttonText: String, val clicked: (() -> Unit)? = {})
    var primaryButton: ButtonConfiguration? = null
    var secondaryButton: ButtonConfiguration? = null
}
