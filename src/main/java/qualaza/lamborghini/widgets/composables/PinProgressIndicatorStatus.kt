/*
 * States that pick PinProgressIndicator's icon and ring fill.
 */
package qualaza.lamborghini.widgets.composables

enum class PinProgressIndicatorStatus {
	IN_PROGRESS,
	CORRECT,
	WRONG
}
