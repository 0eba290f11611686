/*
 * A serializable pair of a display title, which fulfils the element interface, and the language's
 * iso code.
 */
package com.dorrabex.qualaza.core.domain.language

import com.dorrabex.lamborghini_design_system.components.modals.ChoiceBottomSheetElement
import kotlinx.serialization.Serializable

@Serializable
data class TranslatedLanguage(
    override val title: String,
    val isoCode: String
): ChoiceBottomSheetElement
