/*
 * Holds section data whose text, image and link fields are all optional and default to null.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class ConfigurationSection(
    override val id: Int,
    val title: String? = null,
    val description: String? = null,
    val image: String? = null,
    val link: String? = null,
) : Section
