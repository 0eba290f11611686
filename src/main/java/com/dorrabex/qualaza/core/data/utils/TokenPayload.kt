package com.dorrabex.qualaza.core.data.utils

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// JWT access-token claims. `@SerialName` maps the upper-cased `Authorities`
// claim to a Kotlin-style field name. Every claim must be present in the payload; all but
// `Authorities` may be null.
@Serializable
data class TokenPayload(
    // aud: the intended audience(s) for this token
    val aud: List<String>?,

    /** Contact identifier associated with the token. */
    val contactId: String?,

    /** Account identifier tied to this token (if any). */
    val accountId: String?,

    /**
     * Authorities granted to the token. Note the renamed key (`Authorities`): we
     * normalize it to a camelCase Kotlin property name.
     */
    @SerialName("Authorities")
    val authorities: List<String>,

    /** Authentication Methods References (AMR) — how the user was authenticated. */
    val amr: String?,

    /** Token type. */
    val type: String?,

    /** Token version. */
    val ver: String?,

    /** User locale. */
    val locale: String?,

    /** The `cor` claim. */
    val cor: String?,

    /** Expiration time. */
    val exp: Int?,

    /** Subject — the principal the token was issued for. */
    val sub: String?,

    /** Token issuer (iss). */
    val iss: String?,

    /** Issued-at timestamp. */
    val iat: Int?
)
