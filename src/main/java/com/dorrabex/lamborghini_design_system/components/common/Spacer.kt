/*
 * Supplies fixed and flexible gaps for Compose Column and Row layouts as scope extensions, so each
 * can only be called inside the matching content lambda. Column variants size the Spacer by height
 * and Row variants by width, which is the main axis of each layout. Fixed sizes are read from
 * Tokens.paddings, so changing a token resizes every spacer that uses it. The numbered and P-named
 * families reach the same tokens; for example, Spacer16 and SpacerP2 both read p2.
 */
package com.dorrabex.lamborghini_design_system.components.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

// P0 = 4, p1 = 8, p2 = 16, p3 = 24, p4 = 32, p5 = 40, p6 = 48, p7 = 56, p8 = 64, p9 = 72, p10 = 80 <br>
// p0 - p10 refer to paddings from Tokens.paddings

// Spacers <br>
// gives spacer of requested size column/row scoped

@Composable
fun ColumnScope.Spacer4() = Spacer(modifier = Modifier.height(Tokens.paddings.p0))

/**
 * Row counterpart of the column Spacer4 above: it sets width instead of height, because a Row
 * places its children horizontally.
 */
@Composable
fun RowScope.Spacer4() = Spacer(modifier = Modifier.width(Tokens.paddings.p0))

@Composable
fun ColumnScope.Spacer8() = Spacer(modifier = Modifier.height(Tokens.paddings.p1))

@Composable
fun RowScope.Spacer8() = Spacer(modifier = Modifier.width(Tokens.paddings.p1))

@Composable
fun ColumnScope.Spacer16() = Spacer(modifier = Modifier.height(Tokens.paddings.p2))

@Composable
fun RowScope.Spacer16() = Spacer(modifier = Modifier.width(Tokens.paddings.p2))

@Composable
fun ColumnScope.Spacer24() = Spacer(modifier = Modifier.height(Tokens.paddings.p3))

@Composable
fun RowScope.Spacer24() = Spacer(modifier = Modifier.width(Tokens.paddings.p3))

@Composable
fun ColumnScope.Spacer32() = Spacer(modifier = Modifier.height(Tokens.paddings.p4))

@Composable
fun RowScope.Spacer32() = Spacer(modifier = Modifier.width(Tokens.paddings.p4))

@Composable
fun ColumnScope.Spacer40() = Spacer(modifier = Modifier.height(Tokens.paddings.p5))

@Composable
fun RowScope.Spacer40() = Spacer(modifier = Modifier.width(Tokens.paddings.p5))

/**
 * The number in the name is not read by the code; the gap is whatever Tokens.paddings.p6 holds, so
 * a token change also changes this spacer.
 */
@Composable
fun ColumnScope.Spacer48() = Spacer(modifier = Modifier.height(Tokens.paddings.p6))

@Composable
fun RowScope.Spacer48() = Spacer(modifier = Modifier.width(Tokens.paddings.p6))

@Composable
fun ColumnScope.Spacer56() = Spacer(modifier = Modifier.height(Tokens.paddings.p7))

@Composable
fun RowScope.Spacer56() = Spacer(modifier = Modifier.width(Tokens.paddings.p7))

@Composable
fun ColumnScope.Spacer64() = Spacer(modifier = Modifier.height(Tokens.paddings.p8))

@Composable
fun RowScope.Spacer64() = Spacer(modifier = Modifier.width(Tokens.paddings.p8))

@Composable
fun ColumnScope.Spacer72() = Spacer(modifier = Modifier.height(Tokens.paddings.p9))

@Composable
fun RowScope.Spacer72() = Spacer(modifier = Modifier.width(Tokens.paddings.p9))

@Composable
fun ColumnScope.Spacer80() = Spacer(modifier = Modifier.height(Tokens.paddings.p10))

@Composable
fun RowScope.Spacer80() = Spacer(modifier = Modifier.width(Tokens.paddings.p10))

/**
 * weight(1f) makes this Spacer take the Column's free height left after the unweighted children
 * are measured. With two SpacerMax calls, each gets half of that space, and other weighted
 * siblings share it in proportion to their weights.
 */
@Composable
fun ColumnScope.SpacerMax() = Spacer(modifier = Modifier.weight(1f))

/**
 * Row version of the same rule: the Spacer takes the free width, for example to push a trailing
 * item to the end of the Row.
 */
@Composable
fun RowScope.SpacerMax() = Spacer(modifier = Modifier.weight(1f))

/**
 * Takes any Dp for sizes outside the token set. The inner call passes a named modifier argument,
 * which this overload lacks, so it resolves to the foundation Spacer rather than calling itself.
 */
@Composable
fun ColumnScope.Spacer(height: Dp) = Spacer(modifier = Modifier.height(height))

/**
 * Row overload taking a width; the inner call resolves to the foundation Spacer in the same way.
 */
@Composable
fun RowScope.Spacer(width: Dp) = Spacer(modifier = Modifier.width(width))

/**
 * P-named variants read the same tokens as the numbered ones, so SpacerP0 and Spacer4 produce the
 * same gap. The suffix names the token rather than a size.
 */
@Composable
fun ColumnScope.SpacerP0() = Spacer(modifier = Modifier.height(Tokens.paddings.p0))

@Composable
fun RowScope.SpacerP0() = Spacer(modifier = Modifier.width(Tokens.paddings.p0))

@Composable
fun ColumnScope.SpacerP1() = Spacer(modifier = Modifier.height(Tokens.paddings.p1))

@Composable
fun RowScope.SpacerP1() = Spacer(modifier = Modifier.width(Tokens.paddings.p1))

@Composable
fun ColumnScope.SpacerP2() = Spacer(modifier = Modifier.height(Tokens.paddings.p2))

@Composable
fun RowScope.SpacerP2() = Spacer(modifier = Modifier.width(Tokens.paddings.p2))

@Composable
fun ColumnScope.SpacerP3() = Spacer(modifier = Modifier.height(Tokens.paddings.p3))

@Composable
fun RowScope.SpacerP3() = Spacer(modifier = Modifier.width(Tokens.paddings.p3))

@Composable
fun ColumnScope.SpacerP4() = Spacer(modifier = Modifier.height(Tokens.paddings.p4))

@Composable
fun RowScope.SpacerP4() = Spacer(modifier = Modifier.width(Tokens.paddings.p4))

@Composable
fun ColumnScope.SpacerP5() = Spacer(modifier = Modifier.height(Tokens.paddings.p5))

@Composable
fun RowScope.SpacerP5() = Spacer(modifier = Modifier.width(Tokens.paddings.p5))

@Composable
fun ColumnScope.SpacerP6() = Spacer(modifier = Modifier.height(Tokens.paddings.p6))

@Composable
fun RowScope.SpacerP6() = Spacer(modifier = Modifier.width(Tokens.paddings.p6))

@Composable
fun ColumnScope.SpacerP7() = Spacer(modifier = Modifier.height(Tokens.paddings.p7))

@Composable
fun RowScope.SpacerP7() = Spacer(modifier = Modifier.width(Tokens.paddings.p7))

@Composable
fun ColumnScope.SpacerP8() = Spacer(modifier = Modifier.height(Tokens.paddings.p8))

@Composable
fun RowScope.SpacerP8() = Spacer(modifier = Modifier.width(Tokens.paddings.p8))

@Composable
fun ColumnScope.SpacerP9() = Spacer(modifier = Modifier.height(Tokens.paddings.p9))

@Composable
fun RowScope.SpacerP9() = Spacer(modifier = Modifier.width(Tokens.paddings.p9))

/**
 * Uses the last token step, p10, which gives the same gap as Spacer80.
 */
@Composable
fun ColumnScope.SpacerP10() = Spacer(modifier = Modifier.height(Tokens.paddings.p10))

@Composable
fun RowScope.SpacerP10() = Spacer(modifier = Modifier.width(Tokens.paddings.p10))
