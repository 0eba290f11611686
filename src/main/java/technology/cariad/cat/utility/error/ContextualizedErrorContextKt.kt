/*
 * Helpers for building and updating error contexts. mergedWithUnderlyingErrorContextValues
 * flattens the chain of underlying contextualized errors into one map. The with* factories build
 * fresh contexts, while mergingOther and the setting* functions mutate the receiver and return it
 * for chaining.
 */
@file:JvmName("ContextualizedErrorContextKt")

package technology.cariad.cat.utility.error

val Map<ContextualizedErrorContextKey, Any>.mergedWithUnderlyingErrorContextValues :
        Map<ContextualizedErrorContextKey, Any>
    get() {
        // Recurses to the deepest context first and adds this map last, so outer values override
        // inner ones. For example, an inner reason "a" and an outer reason "b" give "b".
        return when (val error = this[ContextualizedErrorContextKey.underlyingError]) {
            is ContextualizedError -> {
                error
                    .context
                    .values
                    .mergedWithUnderlyingErrorContextValues + this
            }
            else -> {
                this
            }
        }
    }

fun ContextualizedErrorContext.Companion.withUnderlyingError(
    error: SDKError
): ContextualizedErrorContext {
    return ContextualizedErrorContext(
        ContextualizedErrorContextKey.underlyingError to error
    )
}

fun ContextualizedErrorContext.Companion.withUnderlyingError(
    throwable: Throwable
): ContextualizedErrorContext {
    return ContextualizedErrorContext(
        ContextualizedErrorContextKey.underlyingError to throwable
    )
}

fun ContextualizedErrorContext.Companion.withReason(
    reason: String?
): ContextualizedErrorContext {
    return when {
        // A null reason gives a context holding only a fresh uuid.
        reason == null -> ContextualizedErrorContext()
        else -> ContextualizedErrorContext(ContextualizedErrorContextKey.reason to reason)
    }
}

val ContextualizedErrorContext.reason: String?
    get() = this[ContextualizedErrorContextKey.reason] as? String

fun ContextualizedErrorContext.mergingOther(
    context: ContextualizedErrorContext
): ContextualizedErrorContext {
    // Iterates the other context's merged keys, so values from its underlying chain are copied
    // too. The one exception is uuid, so the receiver keeps its identity.
    for (key in context.keys) {
        when (key) {
            ContextualizedErrorContextKey.uuid -> {
                // Keep original uuid value
            }
            else -> {
                val value = context[key]
                if (value != null) {
                    set(key, value)
                }
            }
        }
    }

    return this
}

fun ContextualizedErrorContext.settingUnderlyingError(
    throwable: Throwable
): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.underlyingError, throwable)
    return this
}

fun ContextualizedErrorContext.settingUnderlyingError(
    error: SDKError
): ContextualizedErrorContext {
    set(ContextualizedErrorContextKey.underlyingError, error)
    return this
}

fun ContextualizedErrorContext.settingReason(
    reason: String?
): ContextualizedErrorContext {
    // A null reason leaves any existing reason in place.
    if (reason != null) {
        set(ContextualizedErrorContextKey.reason, reason)
    }

    return this
}
