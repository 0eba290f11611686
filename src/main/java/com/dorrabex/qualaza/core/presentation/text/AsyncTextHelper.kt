/*
 * Substitutes `*(token)*` placeholders in a string with values fetched concurrently from a
 * provider, producing an AnnotatedString. The Composable path first shows the text with
 * placeholders replaced by the fallback, then updates a State once all lookups finish. The suspend
 * path returns the finished string directly. Both paths extract tokens with the same regex, run
 * one async lookup per occurrence with its own timeout, and pass the resulting map to fillWith,
 * which rebuilds the text and can bold the replacements.
 */
package com.dorrabex.qualaza.core.presentation.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * Populates `*(placeholder)*` tokens in dynamic strings asynchronously.
 * Example input: "Hello *(NAME)*, watch *(MOVIE)*"
 *
 * For each placeholder it calls [AsyncTextProvider.getValueFor] with the token
 * lowercased (e.g. `name`, `movie`); if the token is all uppercase, the result is
 * uppercased too. The result replaces the placeholder in the output. A timeout or
 * null from the provider falls back to the placeholder fallback.
 */
class AsyncTextHelper(
    private val provider: AsyncTextProvider
) {

    /**
     * Group 1 captures the token between `*(` and `)*`, so tokens cannot contain `)`, and an empty
     * `*()*` does not match and stays as literal text.
     */
    private val placeholderRegex = Regex("""\*\(([^)]+)\)\*""")

    /**
     * Tokens come back in order, duplicates included; each duplicate starts its own lookup, and
     * toMap keeps one entry per key.
     */
    private fun extractPlaceholders(text: String): List<String> =
        placeholderRegex.findAll(text)
            .map { it.groupValues[1] }
            .toList()

    private fun fillWith(
        text: String,
        values: Map<String, String>,
        fallback: String,
        boldReplacedText: Boolean = false
    ): AnnotatedString {
        val builder = AnnotatedString.Builder()
        var lastEnd = 0
        // Copies the literal text between matches and swaps each match for its looked-up value.
        for (match in placeholderRegex.findAll(text)) {
            val before = text.substring(lastEnd, match.range.first)
            builder.append(before)

            val key = match.groupValues[1]
            // A missing or blank value uses the fallback; e.g. values {NAME to "Ann"} turn "Hi
            // *(NAME)*!" into "Hi Ann!".
            val replacement = values[key]?.takeIf { it.isNotBlank() } ?: fallback

            if (boldReplacedText) {
                builder.pushStyle(SpanStyle(fontWeight = FontWeight.Black))
                builder.append(replacement)
                builder.pop()
            } else {
                builder.append(replacement)
            }

            // range.last is inclusive, so adding 1 points just past the closing `)*`.
            lastEnd = match.range.last + 1
        }
        if (lastEnd < text.length) builder.append(text.substring(lastEnd))
        return builder.toAnnotatedString()
    }

    private fun toAnnotatedString(text: String): AnnotatedString =
        AnnotatedString.Builder().apply { append(text) }.toAnnotatedString()

    @Composable
    fun String.populateAsync(
        timeoutMs: Long = 2000L,
        boldReplacedText: Boolean = false,
        placeholderFallback: String = ""
    ): State<AnnotatedString> {
        val text = this
        // Gives an immediate frame with every placeholder set to the fallback and never bolded, so
        // nothing waits on the provider.
        val initial = remember(text, placeholderFallback) {
            fillWith(text, emptyMap(), placeholderFallback)
        }

        // Keyed only on text, so changing timeoutMs, boldReplacedText or placeholderFallback does
        // not restart the lookups.
        return produceState(initialValue = initial, key1 = text) {
            val placeholders = extractPlaceholders(text)
            if (placeholders.isEmpty()) {
                value = toAnnotatedString(text)
                return@produceState
            }

            val replacements: Map<String, String> = try {
                coroutineScope {
                    placeholders.map { key ->
                        async {
                            // Decided on the original token: "MOVIE" uppercases the result, while
                            // "Movie" or "123" does not.
                            val shouldUppercase = key.all { it.isUpperCase() }
                            val result = try {
                                withTimeoutOrNull(timeoutMs) {
                                    val v = provider.getValueFor(key.lowercase())
                                    if (shouldUppercase) v?.uppercase() else v
                                }
                            } catch (_: Throwable) {
                                null
                            }
                            key to (result ?: placeholderFallback)
                        }
                    }.awaitAll().toMap()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                // Any other failure of the whole group replaces every token with the fallback.
                placeholders.associateWith { placeholderFallback }
            }

            value = fillWith(text, replacements, placeholderFallback, boldReplacedText)
        }
    }

    suspend fun String.populateAsyncNoComposable(
        timeoutMs: Long = 2000L,
        boldReplacedText: Boolean = false,
        placeholderFallback: String = ""
    ): AnnotatedString = coroutineScope {
        val text = this@populateAsyncNoComposable
        val placeholders = extractPlaceholders(text)
        // Text without placeholders is returned as is, and the provider is not called.
        if (placeholders.isEmpty()) return@coroutineScope toAnnotatedString(text)

        val replacements = placeholders.map { key ->
            async {
                val shouldUppercase = key.all { it.isUpperCase() }
                val result = try {
                    withTimeoutOrNull(timeoutMs) {
                        val v = provider.getValueFor(key.lowercase())
                        if (shouldUppercase) v?.uppercase() else v
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Error fetching placeholder: $key")
                    null
                }
                // A null result falls back to a non-empty placeholderFallback, otherwise to the
                // re-wrapped token, so with an empty fallback NAME stays visible as "*(NAME)*".
                key to (result ?: placeholderFallback.takeIf { it.isNotEmpty() } ?: "*($key)*")
            }
        }.awaitAll().toMap()

        fillWith(text, replacements, placeholderFallback, boldReplacedText)
    }
}
