package com.dorrabex.qualaza.beyond.beyond.presentation.cms_dynamic_screen

/**
 * User interface actions for the CmsDynamic screen.
 *
 */
sealed interface CmsDynamicScreenActions {
    /**
     * Navigation actions for the CmsDynamic screen.
     */
    sealed interface Navigation : CmsDynamicScreenActions {
        /**
         * Navigate to the previous screen.
         */
        data object OnGoBack : Navigation


    }
}
