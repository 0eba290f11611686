/*
 * Pairs a display title with a value that may be null.
 */
package qualaza.lamborghini.features.board_diaries.common

data class TripDetailDataUI(
    val title : String,
    val value : String?
)
