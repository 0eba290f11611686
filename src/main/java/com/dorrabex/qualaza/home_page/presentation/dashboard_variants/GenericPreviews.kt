package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices

/**
 * Previews a dashboard variant on the devices of [PreviewAllDevices].
 */
@PreviewAllDevices
annotation class GenericPreviews
