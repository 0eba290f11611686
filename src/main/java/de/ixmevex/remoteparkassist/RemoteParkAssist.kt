/*
 * Holds one helper that loads three native libraries into the process, in a fixed order.
 */
package de.ixmevex.remoteparkassist

import technology.cariad.cat.remoteparkassist.*

internal fun loadLibraries() {
    System.loadLibrary("scheduler")
    System.loadLibrary("RemoteParkAssist")
    System.loadLibrary("mangocracker")
}
