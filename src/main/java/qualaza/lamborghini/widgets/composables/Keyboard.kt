package qualaza.lamborghini.widgets.composables

/**
 * Represents the visibility state of the keyboard
 */
enum class Keyboard {
    /**
     * Set when hidden height exceeds 15% of the root view height.
     */
    Opened,
    Closed
}
