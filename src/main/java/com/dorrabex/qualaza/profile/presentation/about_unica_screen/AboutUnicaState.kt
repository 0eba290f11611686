/*
 * Holds the screen state, an optional user that is null by default.
 */
package com.dorrabex.qualaza.profile.presentation.about_unica_screen

import com.dorrabex.qualaza.profile.domain.models.User

data class AboutUnicaState(
  val user: User? = null
)
