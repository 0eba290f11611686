/*
 * Sealed hierarchy of app permissions screen actions, holding one back-navigation action.
 */
package com.dorrabex.qualaza.profile.presentation.app_permissions_screen

sealed interface AppPermissionsActions {

  sealed interface Navigation : AppPermissionsActions {
    data object OnGoBack : Navigation
  }

}
