/*
 * Loads the customer care entries once, when the repository is constructed, by parsing a JSON
 * array from a raw resource with Gson and mapping each DTO to a domain CustomerCare. Every later
 * call returns that same in-memory list without reading the resource again. Any read or parse
 * failure surfaces as an exception from the constructor.
 */
package com.dorrabex.qualaza.contact_and_help.data.repository

import android.content.Context
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.domain.models.CustomerCare
import com.dorrabex.qualaza.contact_and_help.data.mappers.toCustomerCare
import com.dorrabex.qualaza.contact_and_help.data.models.CustomerCareDto
import com.dorrabex.qualaza.contact_and_help.domain.repository.CustomerCareRepository
import java.io.InputStreamReader

class CustomerCareRepositoryImpl(context: Context) : CustomerCareRepository {
    private val customerCareList: List<CustomerCare>

    init {
        val gson = Gson()
        val reader = InputStreamReader(context.resources.openRawResource(R.raw.customer_care), Charsets.UTF_8)

        // use closes the reader and its resource stream once parsing finishes, including when Gson
        // throws.
        val customerCareDto = reader.use {
            // The anonymous TypeToken subclass keeps the element type List<CustomerCareDto>, so
            // Gson builds typed DTOs rather than generic maps.
            gson.fromJson<List<CustomerCareDto>>(
                it,
                object : TypeToken<List<CustomerCareDto>>() {}.type
            )
        }

        // The list is assigned once here, so every call on the instance sees the same entries.
        customerCareList = customerCareDto.map { it.toCustomerCare() }
    }

    override fun getAllCustomerCare(): List<CustomerCare> = customerCareList
}
