package com.dorrabex.qualaza.vts.presentation.pending

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * One annotation renders the composable in the dark and in the light system theme.
 */
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
annotation class PreviewThemes
