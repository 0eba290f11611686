/*
 * Holds one accessories catalog entry as a Section, and only the id is required.
 */
package com.dorrabex.qualaza.home_page.domain.models

/**
 * padding defaults to false, while every other optional field defaults to null.
 */
data class AccessoriesCatalog(
    override val id: Int,
    val style: String? = null,
    val padding: Boolean? = false,
    val title: String? = null,
    val subtitle: String? = null,
    val image: String? = null,
    val carLine: String? = null,
    val modelType: String? = null,
    val modelYear: String? = null,
    val description: String? = null
): Section
