package qualaza.lamborghini.widgets.composables.utils

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * This class is used as a collection of gradients that are used in the application.
 */
class LamboGradients {

    companion object {
        /**
         * Left-to-right blend of the LightGold and LoadingGold values, written as literals rather
         * than referencing LamboColors.
         */
        val SelectedBoardDiaryTag = Brush.horizontalGradient(
            listOf(
                Color(0xFFEACA53),
                Color(0xFFDEB122)
            )
        )
    }
}
