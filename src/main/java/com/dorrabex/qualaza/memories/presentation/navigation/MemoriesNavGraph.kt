/*
 * Registers the memories feature's nested navigation graph and turns each screen's callbacks into
 * navigation actions. memoriesNavGraph opens a nested graph that starts on the memories list, and
 * each private extension adds one composable destination to it. Arguments travel inside the route
 * string: memory ids replace the {id} placeholder as they are, while photo-preview info and map
 * data are URI-encoded first, the map data after being serialized to JSON. When the recorder hands
 * off to the editor, it removes itself from the back stack.
 */
package com.dorrabex.qualaza.memories.presentation.navigation

import android.net.Uri
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.core.navigation.back
import com.dorrabex.qualaza.core.navigation.navigateTo
import com.dorrabex.qualaza.memories.presentation.edit_memory.EditMemoryScreenRoot
import com.dorrabex.qualaza.memories.presentation.expanded_memory_map.ExpandedMemoryMapRoot
import com.dorrabex.qualaza.memories.presentation.memories_screen.MemoriesScreenRoot
import com.dorrabex.qualaza.memories.presentation.models.ExpandedMapData
import com.dorrabex.qualaza.memories.presentation.record_new_memory.RecordNewMemoryScreenRoot
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Call this inside a NavHost builder. The same controller is passed to every destination, so all
 * callbacks act on one back stack.
 */
fun NavGraphBuilder.memoriesNavGraph(navController: NavHostController) {
    // Navigating to the graph route lands on the memories list, because that screen is the start
    // destination.
    navigation(
        startDestination = Destination.MemoriesRoutes.memoriesScreen.route,
        route = Destination.MemoriesRoutes.graphRoot.route
    ) {
        memoriesScreen(navController)
        recordNewMemoryScreen(navController)
        editMemoryScreen(navController)
        expandedMemoryMapScreen(navController)
    }
}

private fun NavGraphBuilder.memoriesScreen(
    navController: NavHostController,
) {
    composable(
        route = Destination.MemoriesRoutes.memoriesScreen.route,
    ) {
        // To edit a memory, the editor route template has its {id} placeholder swapped for the
        // memory id. The id is inserted without URI encoding, unlike the arguments built in the
        // editor's callbacks.
        MemoriesScreenRoot(
            onBackClick = { navController.back() },
            onCreateNewMemoryClick = {
                navController.navigate(Destination.MemoriesRoutes.recordNewMemoryScreen.route)
            },
            onGoToEditMemoryScreen = { memoryId ->
                navController.navigate(
                    route = Destination.MemoriesRoutes.editMemoryScreen.route
                        .replace(
                            oldValue = "{id}",
                            newValue = memoryId
                        )
                )
            }
        )
    }
}

private fun NavGraphBuilder.recordNewMemoryScreen(
    navController: NavHostController,
) {
    composable(
        route = Destination.MemoriesRoutes.recordNewMemoryScreen.route,
    ) {
        RecordNewMemoryScreenRoot(
            onGoBackClick = { navController.back() },
            onGoToEditMemory = { id ->
                // Replace the recording screen with the editor of the saved memory
                navController.navigate(
                    route = Destination.MemoriesRoutes.editMemoryScreen.route
                        .replace(
                            oldValue = "{id}",
                            newValue = id
                        )
                ) {
                    // If an editor is already at the top of the stack, no second copy is pushed.
                    launchSingleTop = true
                    // Because this pops up to and including the recorder, pressing Back from the
                    // editor skips the finished recording and returns to the screen beneath it.
                    popUpTo(Destination.MemoriesRoutes.recordNewMemoryScreen.route) {
                        inclusive = true
                    }
                }
            },
            onGoToCustomerCare = { navController.navigateTo(Destination.ContactAndHelpRoutes.main) }
        )
    }
}

private fun NavGraphBuilder.editMemoryScreen(
    navController: NavHostController,
) {
    // The argument name must match the {id} placeholder in the route template so that the
    // substituted value is bound as a string argument.
    composable(
        route = Destination.MemoriesRoutes.editMemoryScreen.route,
        arguments = listOf(
            navArgument("id") { type = NavType.StringType }
        )
    ) {
        // Photo-preview info is sent to the root route of the photo-preview graph, outside the
        // memories graph. It is percent-encoded so that slashes, question marks or spaces cannot
        // break route matching.
        EditMemoryScreenRoot(
            onGoBackClick = { navController.back() },
            onGoToPhotoPreview = { memoryViewInfo ->
                navController.navigate(
                    Destination.PhotoPreviewRoutes.graphRoot.route.replace(
                        oldValue = "{photoPreviewInfo}",
                        newValue = Uri.encode(memoryViewInfo)
                    )
                )
            },
            onGoToExpandedMapScreen = { expMapData: ExpandedMapData ->
                val expMapDataString = Json.encodeToString(expMapData)
                navController.navigate(
                    Destination.MemoriesRoutes.expandedMemoryMapScreen.route.replace(
                        oldValue = "{expMapData}",
                        newValue = Uri.encode(expMapDataString)
                    )
                )
            }
        )
    }
}

private fun NavGraphBuilder.expandedMemoryMapScreen(
    navController: NavHostController,
) {
    // expMapData arrives as one string argument holding JSON. For example, the text {"a":1} is
    // sent as %7B%22a%22%3A1%7D, and the receiver must parse the decoded text back with Json to
    // rebuild ExpandedMapData.
    composable(
        route = Destination.MemoriesRoutes.expandedMemoryMapScreen.route,
        arguments = listOf(
            navArgument("expMapData") { type = NavType.StringType }
        )
    ) {
        // Only a back action is wired here, so the expanded map screen has no onward navigation
        // from this graph.
        ExpandedMemoryMapRoot(
            onGoBackClick = { navController.back() }
        )
    }
}
