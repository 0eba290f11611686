/*
 * Lists the two timeline choices, REMINDER and DEALER.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.common.timeline

enum class TimeLineChoice {
    REMINDER, DEALER;
}
