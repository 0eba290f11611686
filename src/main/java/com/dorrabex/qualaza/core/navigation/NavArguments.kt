/*
 * Pairs a NavArgument with its value for withArguments, which inserts value.toString() into the
 * matching placeholder.
 */
package com.dorrabex.qualaza.core.navigation

data class NavArguments(
    val arg: NavArgument, val value: Any
)
