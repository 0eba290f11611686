/*
 * Converts SmartphoneInformationResponse to and from six UTF-8 strings, each terminated by a 0x00
 * byte. Decoding reads the fields back by position in the encoder's order, and returns null with a
 * warning on malformed input.
 */
@file:JvmName("SmartphoneInformationResponseKt")

package technology.cariad.cat.genx.protocol.data

import technology.cariad.cat.lcclog.logWarn

/**
 * The wire order is phoneName, manufacturerName, modelName, swVersion, appVersion, appName, which
 * differs from the constructor order, and the decoder relies on it. A value containing U+0000 adds
 * an extra zero byte, so the decoder rejects the result.
 */
internal fun SmartphoneInformationResponse.toByteArray(): ByteArray {

    return phoneName.toByteArray()
        .plus(0x00)
        .plus(manufacturerName.toByteArray())
        .plus(0x00)
        .plus(modelName.toByteArray())
        .plus(0x00)
        .plus(swVersion.toByteArray())
        .plus(0x00)
        .plus(appVersion.toByteArray())
        .plus(0x00)
        .plus(appName.toByteArray())
        .plus(0x00)
}

internal fun ByteArray.toSmartphoneInformationResponse(): SmartphoneInformationResponse? {

    // With the trailing-zero check, exactly six zero bytes means exactly six fields.
    val delimiterCount = count { it == 0x00.toByte() }
    // Empty input also fails here because lastOrNull() returns null.
    if (lastOrNull() != 0x00.toByte()) {
        logWarn("GenX", null) {
            "toSmartphoneInformationResponse(): SmartphoneInformationResponse must end with ${
                0x00.toString(
                    16
                )
            }, but ends with ${this.lastOrNull()}"
        }
        return null
    }
    if (delimiterCount != 6) {
        logWarn("GenX", null) { "toSmartphoneInformationResponse(): SmartphoneInformationResponse should have 6 delimiter but has $delimiterCount" }
        return null
    }

    val fieldBytes = mutableMapOf<Int, ByteArray>()
    var index = 0
    // Each zero byte advances the field index. For bytes a,0,b,0,c,0,d,0,e,0,f,0 the letters land
    // at indices 0 to 5, and index ends at 6.
    this.forEach { byte ->
        if (byte == 0x00.toByte()) {
            index += 1
        } else {
            // Bytes are collected per field and decoded as UTF-8 once the whole field is read.
            fieldBytes[index] = fieldBytes.getOrDefault(index, ByteArray(0)).plus(byte)
        }
    }
    // UTF-8 decoding replaces malformed sequences rather than failing, so a field is absent only
    // when it had no bytes, as with two adjacent zero bytes; each null check below therefore
    // rejects an empty field.
    val values = fieldBytes.mapValues { it.value.toString(Charsets.UTF_8) }

    val phoneName = values[0]
    if (phoneName == null) {
        logWarn("GenX", null) { "toSmartphoneInformationResponse(): could not decode \'phoneName\'" }
        return null
    }

    val manufacturerName = values[1]
    if (manufacturerName == null) {
        logWarn("GenX", null) { "toSmartphoneInformationResponse(): could not decode \'manufacturerName\'" }
        return null
    }

    val modelName = values[2]
    if (modelName == null) {
        logWarn("GenX", null) { "toSmartphoneInformationResponse(): could not decode \'modelName\'" }
        return null
    }

    val swVersion = values[3]
    if (swVersion == null) {
        logWarn("GenX", null) { "toSmartphoneInformationResponse(): could not decode \'swVersion\'" }
        return null
    }

    val appVersion = values[4]
    if (appVersion == null) {
        logWarn("GenX", null) { "toSmartphoneInformationResponse(): could not decode \'appVersion\'" }
        return null
    }

    val appName = values[5]
    if (appName == null) {
        logWarn("GenX", null) { "toSmartphoneInformationResponse(): could not decode \'appName\'" }
        return null
    }

    // Arguments follow the constructor order, not the wire order read above.
    return SmartphoneInformationResponse(
        phoneName,
        appName,
        manufacturerName,
        modelName,
        swVersion,
        appVersion,
    )
}
