/*
 * Merges partial changes into the values state, retrying compare-and-set until no other write gets
 * in between.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.discover_our_values

import com.dorrabex.qualaza.beyond.beyond.data.remote.models.DynamicOurValues

import kotlinx.coroutines.flow.MutableStateFlow

// Atomically applies the given changes; null arguments keep the current values
fun MutableStateFlow<DiscoverOurValuesState>.update(
  isLoading: Boolean? = null,
  content: DynamicOurValues? = null
) {
  while (true) {
    val prev = this.value
    // This fails if another writer replaced the value after it was read, so the loop reads again
    // and retries.
    if (this.compareAndSet(
        prev,
        prev.copy(
            isLoading = isLoading ?: prev.isLoading,
            content = content ?: prev.content
        )
    )) return
  }
}
