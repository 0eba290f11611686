/*
 * Declares the module name "Logger", reachable from Java through LKt.
 */
@file:JvmName("LKt")

package technology.cariad.cat.logger

val MODULE = L.ModuleName("Logger")
