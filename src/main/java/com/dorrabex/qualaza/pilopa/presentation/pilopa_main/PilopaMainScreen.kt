/*
 * Declares three composables with empty bodies, a root, a screen and a preview that calls the
 * screen.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_main

import androidx.compose.runtime.Composable

@Composable
internal fun PilopaMainScreenRoot() {

}

@Composable
internal fun PilopaMainScreen() {

}

@Composable
fun PilopaMainScreenPreview() {
    PilopaMainScreen()
}
