/*
 * Passes this status's raw code to a JNI native function, returning its string.
 */
package technology.cariad.cat.genx

fun CoreGenXStatus.loadLastStatusMessage(): String {
    return nativeGetLastStatusMessage(this.rawValue)
}

private external fun nativeGetLastStatusMessage(cgxStatus: Int): String
