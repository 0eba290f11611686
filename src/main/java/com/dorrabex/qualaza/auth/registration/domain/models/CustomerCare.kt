/*
 * Holds one country's customer care contacts, timetables and description text for display.
 */
package com.dorrabex.qualaza.auth.registration.domain.models

data class CustomerCare(
    val countryTitle: String,
    val email: String,
    val phoneNumber: String,
    val timetables: List<Timetable>,
    val description: String,
    val boldDescription: String
)
