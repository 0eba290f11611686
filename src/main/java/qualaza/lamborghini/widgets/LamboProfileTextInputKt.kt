/*
 * Integer codes for the `inputType` attribute that `LamboProfileTextInput` reads. TEXT is the
 * default.
 */
@file:JvmName("LamboProfileTextInputKt")

package qualaza.lamborghini.widgets

const val EMAIL = 1

const val TEXT = 0

const val USERNAME = 3
