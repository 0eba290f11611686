package technology.cariad.cat.utility.android.appmode

/**
 * Represents the current "appMode" of this application
 * @see [AppModeManager.appMode]
 */
sealed class AppMode {
    object Foreground : AppMode() {
        /**
         * Queries AppModeManager on each call, so the text shows current state, not
         * transition-time state.
         */
        override fun toString() = "Foreground(isAppActive = ${AppModeManager.isAppActive()}, " +
                "isServiceActive=${AppModeManager.isServiceActive()})"
    }

    object Background : AppMode() {
        override fun toString() = "Background"
    }
}
