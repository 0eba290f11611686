/*
 * Merges only the given non-null values into the current Photo360State, so a caller can change one
 * field without touching the others.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import com.dorrabex.qualaza.manuals.data.mappers.Panorama360
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<Photo360State>.update(
    panorama360: Panorama360? = null,
    useGyro: Boolean? = null,
    imageApplied: Boolean? = null
){
    // The lambda form is the library's atomic update, so concurrent calls retry instead of losing
    // writes; because null means "keep", panorama360 can never be cleared here.
    update { state ->
        state.copy(
            panorama360 = panorama360 ?: state.panorama360,
            useGyro = useGyro ?: state.useGyro,
            imageApplied = imageApplied ?: state.imageApplied
        )
    }
}
