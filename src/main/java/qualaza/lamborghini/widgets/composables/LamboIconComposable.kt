/*
 * Draws a drawable resource as a Material icon, applying the config's optional size first and then
 * its padding inside that size. For example, a 24 dp size with 4 dp padding leaves a 16 dp drawing
 * area. With no tint set, Color.Unspecified leaves the drawable's own colours untouched.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.widgets.composables.utils.IconConfig

@Composable
fun LamboIconComposable(
    icon: IconConfig,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // When size is null, no size constraint is added, so the caller's modifier decides the bounds.
    val modifierWithSize = modifier
        .then(icon.size?.let { Modifier.size(it) } ?: Modifier)
        .padding(icon.padding ?: PaddingValues(0.dp))

    Icon(
        painter = painterResource(id = icon.drawable),
        contentDescription = contentDescription,
        modifier = modifierWithSize,
        tint = icon.tint ?: Color.Unspecified,
    )
}
