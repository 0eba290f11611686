package technology.cariad.cat.mbb.util

private val DECODING = listOf(
    listOf("&#60;", "<", "\\<"),
    listOf("&#62;", ">", "\\>"),
    listOf("&#40;", "(", "\\("),
    listOf("&#41;", ")", "\\)"),
    listOf("&#123;", "{", "\\{"),
    listOf("&#125;", "}", "\\}")
)

/**
 * Decodes MBB String.
 * @param mbbString String to decode.
 * @return Decoded String.
 */
fun decodeMBBString(mbbString: String): String = DECODING.fold(initial = mbbString) { string, dec ->
    string.replace(regex = dec[0].toRegex(), replacement = dec[1])
}

/**
 * Encodes the special characters of a String into their MBB entity form.
 */
fun encodeMBBString(stringToEncode: String): String {
    // Uses the escaped pattern because ( ) { } are regex metacharacters, e.g. "f(x)" becomes
    // "f&#40;x&#41;".
    return DECODING.fold(stringToEncode) { string, dec ->
        string.replace(dec[2].toRegex(), dec[0])
    }
}
