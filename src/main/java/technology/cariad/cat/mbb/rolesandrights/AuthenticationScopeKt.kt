/*
 * Picks the scope of the first entry whose authLevel is "T2", else null.
 */
@file:JvmName("AuthenticationScopeKt")

package technology.cariad.cat.mbb.rolesandrights

fun List<AuthenticationScope>.mobileScopeOrNull(): String? =
    firstOrNull { it.authLevel == "T2" }?.scope
