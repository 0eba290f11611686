/*
 * Names which edge a view was scrolled past: top or bottom.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

enum class OverScrolledDirection {
    Top,
    Bottom,
}
