package qualaza.lamborghini.widgets.composables

import androidx.compose.runtime.Composable

/**
 * Content defaults to DefaultThumb(); label is optional and null unless given.
 */
data class SliderThumb(
    val label: DynamicLabel? = null,
    val content: @Composable () -> Unit = {
        DefaultThumb()
    }
)
