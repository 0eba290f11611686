/*
 * Lists event states, each paired with a text label.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

enum class EventStatus(val text: String) {
	LIVE("Live"),
	FINISH("Finished"),
	TO_BE("TO BE")
}
