/*
 * Enumerates the six visual styles that a Lambo button can take.
 */
package qualaza.lamborghini.widgets.composables

enum class LamboButtonStyle {
    BLACK,
    WHITE,
    OUTLINED_WHITE,
    OUTLINED_BLACK,
    /**
     * Default style of LamboButtonAboveKeyboardComposable's button.
     */
    OUTLINED_GREY_ON_BLACK,
    OUTLINED_ULTRA_LIGHT_GREY
}
