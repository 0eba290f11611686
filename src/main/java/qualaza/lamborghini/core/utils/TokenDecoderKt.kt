/*
 * Tests whether a decoded token payload grants the authority that forces a password reset.
 */
@file:JvmName("TokenDecoderKt")

package qualaza.lamborghini.core.utils

import com.dorrabex.qualaza.core.data.utils.TokenPayload

private const val FORCED_PASSWORD_RESET_AUTHORITY = "FORCE_PASSWORD_RESET"

fun TokenPayload.forcesPasswordReset() = this.authorities.contains(FORCED_PASSWORD_RESET_AUTHORITY)
