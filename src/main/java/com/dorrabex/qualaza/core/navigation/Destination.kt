package com.dorrabex.qualaza.core.navigation

import android.net.Uri

/**
 * Replaces every "{argument}" placeholder; a route without it comes back unchanged.
 */
fun Destination.Route.withArgument(navArg: NavArgument, value: Any) =
    route.replace("{${navArg.argument}}", value.toString())

fun Destination.Route.withArguments(navArgs: List<NavArguments>) =
    navArgs.fold(route) { acc, arg ->
        acc.replace("{${arg.arg.argument}}", arg.value.toString())
    }


/**
 * Encoding keeps '/' and '?' in the url from splitting the route.
 */
fun Destination.Route.withUrlArgument(navArgument: NavArgument, url: String) =
    route.replace("{${navArgument.argument}}", Uri.encode(url))
