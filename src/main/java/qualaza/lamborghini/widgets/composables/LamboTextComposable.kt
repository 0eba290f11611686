/*
 * Renders one styled text label in Compose. The public composable adds the outer wrappers:
 * optional heading semantics and an optional padded background box. It then passes every text
 * option to the private Content. Content resolves the style, colour, line height and translated
 * string, then draws a single Text.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.composables.utils.BackgroundConfig
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

@Composable
fun LamboTextComposable(
    modifier: Modifier = Modifier,
    text: LabelConfig,
    textAlign: TextAlign = TextAlign.Start,
    allUppercase: Boolean = false,
    maxLines: Int? = null,
    ellipsizeText: Boolean = false,
    underlined: Boolean = false,
    background: BackgroundConfig? = null,
    isHeading: Boolean = false,
) {
    // Heading semantics goes on the caller's modifier, so accessibility services treat the whole
    // box, background included, as one heading.
    Box(
        modifier = if (isHeading) modifier.semantics { heading() } else modifier
    ) {
        if (background != null) {
            // The background box starts from a fresh Modifier, so the caller's layout modifiers
            // stay on the outer Box. A background without a shape gets an 8 dp corner radius.
            Box(
                modifier = Modifier
                    .background(
                        color = background.color,
                        shape = background.shape ?: RoundedCornerShape(8.dp)
                    )
                    .padding(background.padding),
            ) {
                Content(text, textAlign, allUppercase, maxLines, ellipsizeText, underlined)
            }
        } else {
            Content(text, textAlign, allUppercase, maxLines, ellipsizeText, underlined)
        }

    }
}

@Composable
private fun Content(
    text: LabelConfig,
    textAlign: TextAlign,
    allUppercase: Boolean,
    maxLines: Int?,
    ellipsizeText: Boolean,
    underlined: Boolean
) {
    val style = text.style ?: LabelStyle(text.size)

    var txt = translateKey(text.text)
    if (allUppercase)
        // Uppercasing runs after translateKey, so it applies to the translated string rather than
        // to the key.
        txt = txt.uppercase()

    // Line height falls back to the font size; for example, a 16 sp label whose style has no line
    // height gets 16 sp lines.
    val lineHeight = style.lineHeight ?: text.size
    val color = text.color ?: LamboColors.TextColor
    val ellipsize = if (ellipsizeText) TextOverflow.Ellipsis else TextOverflow.Clip
    val underLine = if (underlined) TextDecoration.Underline else TextDecoration.None

    // A null maxLines becomes Int.MAX_VALUE, which means no line limit. Overflowing text is
    // clipped unless ellipsizing is requested.
    Text(
        text = txt,
        color = color,
        fontSize = text.size,
        fontStyle = style.fontType,
        fontWeight = style.weight,
        textDecoration = underLine,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = ellipsize,
        maxLines = maxLines ?: Int.MAX_VALUE,
        style = TextStyle(fontFamily = FontFamily(Font(style.font, style.weight)))
    )
}
