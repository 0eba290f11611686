package com.dorrabex.qualaza.auth.registration.presentation.find_invitation_code

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview template for the screens of this package.
 */
@Preview
annotation class PreviewTemplateAnnotation
