/*
 * Loads three native libraries in a fixed order through System.loadLibrary.
 */
package technology.cariad.cat.remoteparkassist

internal fun loadNativeLibraries() {
    System.loadLibrary("scheduler")
    System.loadLibrary("RemoteParkAssist")
    System.loadLibrary("mangocracker")
}
