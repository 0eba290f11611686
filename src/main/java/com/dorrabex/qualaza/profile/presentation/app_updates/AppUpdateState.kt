/*
 * Immutable snapshot of the changelog list: loading flag, changelogs gathered so far, and the next
 * page number to request, starting at 1.
 */
package com.dorrabex.qualaza.profile.presentation.app_updates

import com.dorrabex.qualaza.profile.data.models.Changelog

data class AppUpdateState(
    val isLoading: Boolean = false,
    val changelogs: List<Changelog> = emptyList(),
    val currentPage: Int = 1,
)
