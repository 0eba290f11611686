/*
 * Names the color schemes that LamboToolbarComposable maps to its background and foreground
 * colors.
 */
package qualaza.lamborghini.widgets.composables

enum class LamboToolbarStyle {
    BLACK,
    DEEP_GREY,
    WHITE,
    TRANSPARENT
}
