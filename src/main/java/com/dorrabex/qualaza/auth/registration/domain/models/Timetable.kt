/*
 * Pairs a day label with an hours string, both free text.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

data class Timetable(val day: String, val hours: String)
