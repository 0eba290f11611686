/*
 * Declares PilopaState, an empty class with no properties or members.
 */
package com.dorrabex.qualaza.controls.presentation.states

class PilopaState
