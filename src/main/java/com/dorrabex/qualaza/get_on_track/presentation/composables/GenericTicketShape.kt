package com.dorrabex.qualaza.get_on_track.presentation.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.ComplexPolygonShape
import com.dorrabex.qualaza.beyond.beyond.presentation.events_section.pass_detail.TicketSeparator
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * A [GenericTicketShape] composable that lays out content in a shape resembling a ticket.
 * The ticket consists of a top part and a bottom part, each drawn with a [ComplexPolygonShape]
 * background, optionally divided by a ticket separator.
 *
 * When requested, the `shadow` modifier is used to add a shadow effect around the shape.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param needShadow Shape shadow visibility
 * @param isSeparatorVisible Ticket separator visibility
 * @param topContent Generic ticket shape top content
 * @param bottomContent Generic ticket shape bottom content
 *
 */
@Composable
fun GenericTicketShape(
    modifier: Modifier = Modifier,
    needShadow: Boolean = false,
    isSeparatorVisible: Boolean = true,
    topContent: @Composable () -> Unit,
    bottomContent: @Composable () -> Unit
) {
    // Caller's modifier comes first, so its size and padding apply before the shadow. The shadow
    // uses the default shape, so it follows the column's bounds, not the ticket outline.
    Column(
        modifier = modifier.then(
            if (needShadow)
                Modifier.shadow(8.dp)
            else
                Modifier
        )
    ) {
        // top content
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = Tokens.borders.radius4,
                        topEnd = Tokens.borders.radius4,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .fillMaxWidth()
                .background(
                    Color.White,
                    ComplexPolygonShape(
                        cornerRadius = 8.dp,
                        topLeft = true,
                        topRight = true,
                    )
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The box fills the width, and its height follows this content. The top half passes
            // the top close flags to ComplexPolygonShape.
            topContent()
        }
        // Each half rounds only its outer corners with Tokens.borders.radius4 and keeps flat inner
        // edges, so the top and bottom halves join into one card with or without the separator
        // between them.
        if (isSeparatorVisible) {
            TicketSeparator()
        }
        // bottom content
        Box(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = Tokens.borders.radius4,
                        bottomEnd = Tokens.borders.radius4
                    )
                )
                .fillMaxWidth()
                .background(
                    Color.White,
                    ComplexPolygonShape(
                        cornerRadius = 8.dp,
                        bottomLeft = true,
                        bottomRight = true,
                    )
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Mirrors the top half, but with the bottom close flags and bottom corners rounded.
            bottomContent()
        }
    }
}
