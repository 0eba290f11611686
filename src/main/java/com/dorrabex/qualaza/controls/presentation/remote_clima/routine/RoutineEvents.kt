/*
 * Sealed interface for routine events; it declares no subtypes here.
 */
package com.dorrabex.qualaza.controls.presentation.remote_clima.routine

sealed interface RoutineEvents{
}
