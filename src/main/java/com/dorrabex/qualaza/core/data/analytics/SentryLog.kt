/*
 * Writes info, warning and error lines to the Sentry logger, each prefixed with the emoji and
 * label of its categories. runCatching swallows any failure from building the prefix or calling
 * the logger, so these calls never throw to the caller. The single-category overloads wrap their
 * category in an array and delegate to the array versions.
 */
package com.dorrabex.qualaza.core.data.analytics

import io.sentry.Sentry

object SentryLog {

    fun info(categories: Array<SentryLogCategory>, message: String) {
        runCatching {
            val logger = Sentry.logger()
            logger.info("""${prefix(categories)} $message""")
        }
    }

    fun error(
        categories: Array<SentryLogCategory>,
        message: String,
    ) {
        runCatching {
            // Error lines always carry the ERROR category, which is appended only when absent so
            // it is not listed twice.
            val cat =
                if (categories.contains(SentryLogCategory.ERROR)) {
                    categories
                } else {
                    categories + SentryLogCategory.ERROR
                }
            val logger = Sentry.logger()
            logger.error("""${prefix(cat)} $message""")
        }
    }

    fun warn(categories: Array<SentryLogCategory>, message: String) {
        runCatching {
            val logger = Sentry.logger()
            logger.warn("""${prefix(categories)} $message""")
        }
    }

    // One category, in the form most callers write: SentryLog.error(SentryLogCategory.NETWORK, "...")
    fun info(category: SentryLogCategory, message: String) = info(arrayOf(category), message)
    fun error(category: SentryLogCategory, message: String) = error(arrayOf(category), message)
    fun warn(category: SentryLogCategory, message: String) = warn(arrayOf(category), message)

    // region private
    private fun prefix(categories: Array<SentryLogCategory>) = buildString {
        // Categories with emojis e1 and e2 and labels A and B give the prefix "[ e1 A e2 B ]".
        val prefix = categories.joinToString(" ") { "${it.emoji} ${it.label}" }
        append("[ $prefix ]")
    }
}
