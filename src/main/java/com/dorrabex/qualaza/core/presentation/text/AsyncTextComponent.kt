/*
 * Renders texts whose placeholders are filled in asynchronously. AsyncText picks an
 * AsyncTextHelper, lets it populate the text and shows the current result. Text recomposes each
 * time the helper yields a new value.
 */
package com.dorrabex.qualaza.core.presentation.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.dorrabex.qualaza.core.presentation.text.preview.PreviewAsyncTextProviderImpl
import org.koin.compose.koinInject

/**
 * A text whose `*(placeholder)*` tokens are filled in asynchronously by [AsyncTextHelper]; until a
 * value arrives, [fillerText] stands in its place.
 */
object AsyncTextComponent {
    /**
     * fillerText becomes the helper's placeholderFallback.
     */
    @Composable
    fun AsyncText(
        text: String,
        modifier: Modifier = Modifier,
        style: TextStyle = TextStyle.Default,
        color: Color = Color.Unspecified,
        textAlign: TextAlign? = null,
        fillerText: String = "",
    ) {
        // In inspection mode (previews), a preview provider is used instead of the dependency
        // graph.
        val helper = if (LocalInspectionMode.current) {
            // remember keeps one preview helper across recompositions.
            remember { AsyncTextHelper(PreviewAsyncTextProviderImpl()) }
        } else {
            koinInject<AsyncTextHelper>()
        }
        // Read through delegation, so each new populated value triggers recomposition.
        val populated by with(helper) { text.populateAsync(placeholderFallback = fillerText) }
        Text(
            text = populated,
            modifier = modifier,
            style = style,
            color = color,
            textAlign = textAlign,
        )
    }
}
