/*
 * Gson model of one country's customer-care contact: email, phone number and a list of timetables.
 */
package com.dorrabex.qualaza.contact_and_help.data.models

import com.google.gson.annotations.SerializedName

data class CustomerCareDto(
    @SerializedName("country_title")
    val countryTitle: String?,

    @SerializedName("email")
    val email: String?,

    @SerializedName("phone_number")
    val phoneNumber: String?,

    @SerializedName("timetables")
    val timetables: List<TimetableDto>?,

    val description: String?,

    val boldDescription: String?,

    )
