/*
 * Enumerates news states as bare constants, with no string value or serialization annotation.
 */
package com.dorrabex.qualaza.beyond.beyond.data.remote.models

enum class DynamicNewsState {
    Draft,
    InReview,
    Published,
    Rejected,
    Unpublished
}
