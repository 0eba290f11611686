/*
 * Keeps the app's fixed palette as companion-object constants, read without an instance, for
 * example LamboColors.White.
 */
package qualaza.lamborghini.widgets.composables.utils

import androidx.compose.ui.graphics.Color

/**
 * This class is used as a collection of colors that are used in the application.
 */
class LamboColors {

    /**
     * Every literal here starts with an FF alpha byte, so all these colors are fully opaque.
     */
    companion object {
        val Black: Color = Color(0xFF000000)
        val DarkGrey: Color = Color(0xFF252424)
        val DeepGrey: Color = Color(0xFF292A2D)
        val MediumGrey: Color = Color(0xFF373737)
        val ShadeGrey: Color = Color(0xFF979797)
        val OrionGrey: Color = Color(0xFF545557)
        val Grey: Color = Color(0xFF7C7F80)
        val LowGrey: Color = Color(0xFFBBBBBB)
        val LightGrey: Color = Color(0xFFD9DDDE)
        val VeryLightGrey: Color = Color(0xFFF0F0F0)
        val UltraLightGrey: Color = Color(0xFFDEDEDE)
        val White: Color = Color(0xFFffffff)
        val CornFlowerBlue: Color = Color(0xFF62A1FF)
        /**
         * TextColor has the same value as DarkGrey but is a separate constant, so changing one
         * leaves the other as it is.
         */
        val TextColor: Color = Color(0xFF252424)
        /**
         * LightGold and LoadingGold match the two stops of LamboGradients.SelectedBoardDiaryTag,
         * which repeats the literals rather than referencing these.
         */
        val LightGold: Color = Color(0xFFEACA53)
        val LoadingGold: Color = Color(0xFFDEB122)
        val LamborghiniGold: Color = Color(0xFFDDB321)
        val SwitchGreen: Color = Color(0xFF6CDF21)
        val ErrorRed: Color = Color(0xFFFF3355)
        val ExpiredRed: Color = Color(0xFFFF0A0A)
    }
}
