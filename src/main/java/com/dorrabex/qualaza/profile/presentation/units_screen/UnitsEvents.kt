/*
 * One-off signal type whose only case, OnError, carries no details.
 */
package com.dorrabex.qualaza.profile.presentation.units_screen

sealed interface UnitsEvents {
    data object OnError : UnitsEvents
}
