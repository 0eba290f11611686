/*
 * Adds a helper that sets the stored user atomically through the flow's own update.
 */
@file:JvmName("AboutUnicaStateKt")

package com.dorrabex.qualaza.profile.presentation.about_unica_screen

import com.dorrabex.qualaza.profile.domain.models.User

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<AboutUnicaState>.update(
  user: User? = null
) {
  // A null argument, including the default, keeps the current user, so this helper cannot clear
  // it.
  update { it.copy(user ?: it.user) }
}
