/*
 * The screen reports two groups of permissions, location and notifications, each as one of three
 * states, and sends the user to the system settings to change them. It never requests a permission
 * itself. Small Context helpers check grants through ContextCompat and fold them into a
 * PermissionState. A label helper maps that state to a translated text. The composable keeps both
 * states in remembered variables, which a resume effect reads again.
 */
package com.dorrabex.qualaza.profile.presentation.app_permissions_screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_sections.LamboNavigationSections
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * Shows what the system grants the app (location, notifications) and opens the app's page in the
 * system settings, where they are changed. The states are read again each time the screen resumes,
 * so a change made in the settings shows on return.
 */
@Composable
fun AppPermissionsScreenRoot(
    onNavigation: (AppPermissionsActions.Navigation) -> Unit,
) {
    val context = LocalContext.current
    // The first values are read during the first composition, so the rows are right before any
    // resume. remember keeps them across recompositions until the resume effect replaces them.
    var location by remember { mutableStateOf(context.locationPermissionState()) }
    var notifications by remember { mutableStateOf(context.notificationsPermissionState()) }

    // This runs once each time the screen enters composition, so the screen view is logged once
    // even though the states refresh on every resume.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Preferences.Screen.AppPermissions)
    }
    // This runs on each resume, including the first and each return from the settings page.
    // onPauseOrDispose is required by the API and has nothing to undo here.
    LifecycleResumeEffect(Unit) {
        location = context.locationPermissionState()
        notifications = context.notificationsPermissionState()
        onPauseOrDispose { }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon { onNavigation(AppPermissionsActions.Navigation.OnGoBack) }
                defaultTitle(TranslationProvider.translateString("preferences_app_permission"))
            }
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p4)
        ) {
            Text(
                text = TranslationProvider.translateString("preferences_app_permission"),
                style = Tokens.typography.h3,
                color = Tokens.colorSchemeSystem.typography.label2,
            )
            SpacerP4()
            // Both rows open the same app details page in the settings. Only their title, icon and
            // state label differ.
            LamboNavigationSections(
                title = TranslationProvider.translateString("app_permissions_location"),
                subtitle = location.label(),
                icon = R.drawable.ic_geo_pin_2,
                onClick = { openAppSettings(context) }
            )
            SpacerP3()
            LamboNavigationSections(
                title = TranslationProvider.translateString("app_permissions_notifications"),
                subtitle = notifications.label(),
                icon = R.drawable.ic_notifications,
                onClick = { openAppSettings(context) }
            )
        }
    }
}

/**
 * The when covers every PermissionState without an else, so adding a state will not compile until
 * it gets a label key.
 */
private fun PermissionState.label() = TranslationProvider.translateString(
    when (this) {
        PermissionState.DENIED -> "app_permissions_denied"
        PermissionState.WHEN_IN_USAGE -> "app_permissions_when_in_use"
        PermissionState.ALWAYS -> "app_permissions_always"
    }
)

/**
 * This is true only for PERMISSION_GRANTED. checkSelfPermission reads the current grant and never
 * asks the user.
 */
private fun Context.isGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** Background location means always; fine or coarse location alone means while the app is in use. */
private fun Context.locationPermissionState() = when {
    // Either fine or coarse location counts as foreground access. For example, coarse alone gives
    // WHEN_IN_USAGE, and coarse plus background gives ALWAYS. Background without any foreground
    // grant still gives DENIED, because this case is checked first.
    !isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && !isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) -> PermissionState.DENIED
    isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION) -> PermissionState.ALWAYS
    else -> PermissionState.WHEN_IN_USAGE
}

/** Before Android 13 notifications need no runtime permission. */
private fun Context.notificationsPermissionState() =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || isGranted(Manifest.permission.POST_NOTIFICATIONS)) PermissionState.ALWAYS
    else PermissionState.DENIED

/** Opens this app's own page in the system settings. */
fun openAppSettings(context: Context) {
    // The package URI selects this app's details page. FLAG_ACTIVITY_NEW_TASK lets the page be
    // started from any Context, not only an Activity.
    Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", context.packageName, null),
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).also(context::startActivity)
}
