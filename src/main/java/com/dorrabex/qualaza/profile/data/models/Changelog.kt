/*
 * Holds one changelog entry with platform version strings and its sections; every field is
 * nullable and defaults to null, so Changelog() with no arguments is valid.
 */
package com.dorrabex.qualaza.profile.data.models

import java.util.Date

data class Changelog(
    val id: String? = null,
    val state: ChangelogState? = null,
    val author: String? = null,
    val publishedDate: Date? = null,
    val lastModifiedDate: Date? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val iosVersion: String? = null,
    val androidVersion: String? = null,
    val iosChinaVersion: String? = null,
    val image: String? = null,
    val sections: List<ChangelogSection>? = null,
)
