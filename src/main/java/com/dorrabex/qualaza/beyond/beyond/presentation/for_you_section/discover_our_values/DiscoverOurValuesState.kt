/*
 * UI state that starts as loading with no content until the fetch finishes.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.discover_our_values

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicOurValues

data class DiscoverOurValuesState(val isLoading: Boolean = true, val content: DynamicOurValues? = null)
