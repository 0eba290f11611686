/*
 * Stateless string helpers for display formatting, case conversion, URL splitting, hashing and
 * encryption. The translation helpers read the translations repository held by the app singleton.
 */
package qualaza.lamborghini.core.utils

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.Base64
import androidx.core.content.ContextCompat
import com.google.common.base.CharMatcher
import qualaza.lamborghini.LamborghiniUnica
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.AppointmentService
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The lookbehind needs a letter before the capital, so a leading capital gets no underscore:
 * "FooBar" becomes "foo_bar".
 */
val camelRegex = "(?<=[a-zA-Z])[A-Z]".toRegex()

/**
 * Example: three labels of 20 characters give running totals 20, 42, 64, so two are kept and the
 * result is "A; B+1".
 */
fun formatServices(services: List<AppointmentService>): String {
    if (services.isEmpty()) return ""

    // Keep services while the joined labels (with separators) fit in 50 characters; the first
    // label has no "; " before it, hence the start at -2.
    var totalLength = -2
    val subList = services
        .takeWhile { service ->
            totalLength += service.label.length + 2

            totalLength <= 50
        }
    return subList
        .joinToString("; ") { it.label }
        .let { labels ->
            val remainingCount = services.size - subList.size
            // The count is attached to the last label with no space.
            if (remainingCount > 0) "$labels+$remainingCount" else labels
        }
}

fun String.camelToSnakeCase(): String = camelRegex.replace(this) { matchResult ->
    "_${matchResult.value}"
}.lowercase()

fun String.toSnakeCase(): String = this
    .trim()
    .replace(" ", "_")
    .lowercase()

fun String.removeSpaces(): String = this
    .trim()
    .replace(" ", "")

fun String.removeSpacesForUrl(): String = this
    .trim()
    .replace(" ", "+")

/**
 * Null gives "", and if the repository lookup throws, the key itself is returned.
 */
fun String?.translateKey(): String {
    val key = this
    return try {
        key?.let {
            LamborghiniUnica.getInstance()._translationsRepository.getTranslationForKey(it)
        } ?: ""
    } catch (e: Exception) {
        key ?: ""
    }
}

@JvmName("translateKeyOf")
fun translateKey(key: String?): String = key.translateKey()

@JvmName("capitalizeWordsOf")
fun capitalizeWords(text: String?): String = text.orEmpty().capitalizeWords()

/**
 * Unlike translateKey, repository exceptions are not caught here.
 */
fun String?.defaultKey(): String {
    return this?.let {
        LamborghiniUnica.getInstance()._translationsRepository.getDefaultTranslationFor(it)
    } ?: ""
}

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
)
fun String.encrypt(): String {
    val secretKey = SecretKeySpec(ByteArray(32), "AES")
    // A fresh random IV per call makes repeated encryptions of the same text differ.
    val ivBytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
    val iv = IvParameterSpec(ivBytes)

    val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
        init(Cipher.ENCRYPT_MODE, secretKey, iv)
    }

    // Output is Base64 of the IV followed by the GCM ciphertext and tag, the layout decrypt splits
    // apart.
    return Base64.encodeToString(
        ivBytes + cipher.doFinal(toByteArray()),
        Base64.DEFAULT,
    )
}

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
)
fun String.decrypt(): String {
    val secretKey = SecretKeySpec(ByteArray(32), "AES")
    // Input shorter than 16 bytes throws when the IV spec is built, and altered data fails the GCM
    // tag check in doFinal.
    val data = Base64.decode(this, Base64.DEFAULT)
    val iv = IvParameterSpec(data, 0, 16)

    val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
        init(Cipher.DECRYPT_MODE, secretKey, iv)
    }

    return String(
        cipher.doFinal(data, 16, data.size - 16),
    )
}

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(this.toByteArray(Charsets.UTF_8))
    // BigInteger drops leading zeros, so padStart restores all 32 hex digits.
    return BigInteger(1, digest).toString(16).padStart(32, '0')
}

/**
 * The distance shows only when positive, and the bullet only when distance is non-zero and an
 * address exists.
 */
fun formatDistance(
    lengthSystem: LengthSystem,
    address: String?,
    distance: Int
): String {
    val buffer = StringBuilder()
    buffer.append("")

    if (distance > 0) {
        buffer.append(UnitManager.getCorrectLengthDistanceAndSuffix(distance, lengthSystem))
    }

    address?.let {
        if (distance == 0) {
            buffer.append(address)
        } else {
            buffer.append(" • ")
            buffer.append(address)
        }
    }

    return buffer.toString()
}

/**
 * Splitting on single spaces keeps double spaces: "hELLO  wORLD" becomes "Hello  World".
 */
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { word ->
    word.take(1).uppercase(Locale.ROOT) + word.drop(1).lowercase(Locale.ROOT)
}

/**
 * Returns null for null input or an empty part before "?", as in "?a=1".
 */
fun String?.getUrlWithoutParams() = this
    ?.split("?")
    ?.takeIf { it.isNotEmpty() }
    ?.get(0)
    ?.takeIf { it.isNotEmpty() }

/**
 * "a?b=1" gives "b=1", and there is null when no "?" exists.
 */
fun String?.getUrlParams() = this
    ?.split("?")
    ?.takeIf { it.size > 1 }
    ?.let { this.replace("${it[0]}?", "") }

fun String.toHTML(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/**
 * Digits become one integer and ASCII letters the suffix: "1234 km" formats as "1,234 km" under
 * comma grouping, then "1.234 km". No digits, or digits past Int range, make toInt() throw.
 */
fun String.toSeparatedFloat(): String {
    val value = CharMatcher.inRange('0', '9').retainFrom(this).toInt()
    return (String.format("%,d", value) + " " +
            CharMatcher.inRange('a', 'z').or(CharMatcher.inRange('A', 'Z')).retainFrom(this))
        .replace(",", ".")
}


fun String.toSeparatedFloatWithComma(): String {
    val value = CharMatcher.inRange('0', '9').retainFrom(this).toInt()
    return (String.format("%,d", value) + " " +
            CharMatcher.inRange('a', 'z').or(CharMatcher.inRange('A', 'Z')).retainFrom(this))
        .replace(",", ",")
}

/**
 * Dropping the first two hex digits removes alpha: 0xFF336699 becomes "#336699".
 */
fun getStringValueOfColor(context: Context, color: Int): String =
    "#${Integer.toHexString(ContextCompat.getColor(context, color)).substring(2)}".uppercase(Locale.ROOT)

/**
 * Each match becomes its first capture group in bold black tags, so the pattern needs at least one
 * group.
 */
fun String.convertToHTMLFormatted(regexValue: String): String =
    this.translateKey()
        .replace(
            regexValue.toRegex(),
        ) {
            "<font color=\"#000000\"><b>${it.groupValues[1]}</b></font>"
        }

fun capitalizeFirstLetter(word: String?) = word?.replaceFirstChar {
    it.uppercaseChar()
}

/**
 * Only leading and trailing "\n" runs go, and "\r" and spaces stay.
 */
fun String.trimNewlines(): String = replace(Regex("^\\n+|\\n+$"), "")
