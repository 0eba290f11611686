/*
 * Converts a decoded country entry into the domain Country, copying each field unchanged.
 */
package com.dorrabex.qualaza.core.data.country

import com.dorrabex.qualaza.core.domain.country.Country

fun CountryDto.toCountry(): Country =
    Country(

        isoCode = isoCode,
        country = country,
        prefix = prefix,
        translatedNames = translatedNames

    )
