/*
 * Holds two top-level string constants, each equal to the lowercase word in its name.
 */
@file:JvmName("AboutUnicaViewModelKt")

package com.dorrabex.qualaza.profile.presentation.about_unica_screen

const val MEDALLIA_TEST_USER = "test"
const val MEDALLIA_REAL_USER = "real"
