/*
 * Draws a PIN entry progress badge: a thin white 62dp ring around a 27dp white icon, stacked in
 * one centered Box. The status picks both the icon and how full the ring is, and the fill is
 * animated so changes in progress or status sweep rather than jump.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.utils.IconConfig
import qualaza.lamborghini.widgets.composables.utils.LamboColors

@Composable
fun PinProgressIndicator(
	maxSteps: Int,
	currentProgress: Int,
	modifier: Modifier = Modifier,
	status: PinProgressIndicatorStatus = PinProgressIndicatorStatus.IN_PROGRESS
) {
	val progress by animateFloatAsState(
		targetValue = when (status) {
			PinProgressIndicatorStatus.IN_PROGRESS -> {
				// Fraction of steps done, e.g. 3 of 4 gives 0.75; with maxSteps of zero the float
				// division yields NaN or Infinity rather than throwing.
				currentProgress.toFloat() / maxSteps.toFloat()
			}
			else -> {
				// CORRECT and WRONG both fill the ring, so only the icon tells them apart.
				1f
			}
		},
		animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
	)
	Box(
		modifier = modifier,
		contentAlignment = Alignment.Center
	) {
		// Drawn first, so the ring is layered on top of it.
		LamboIconComposable(
			icon = IconConfig(
				drawable = when (status) {
					PinProgressIndicatorStatus.CORRECT -> R.drawable.ic_check
					PinProgressIndicatorStatus.WRONG -> R.drawable.ic_close_white
					else -> R.drawable.ic_lock_spin
				},
				size = DpSize(27.dp, 27.dp),
				tint = LamboColors.White
			)
		)
		CircularProgressIndicator(
			progress = progress,
			modifier = Modifier.size(62.dp),
			color = LamboColors.White,
			strokeWidth = 1.dp
		)
	}
}

/**
 * All three statuses use 3 of 4, so only the in-progress ring stops at three quarters.
 */
@Preview
@Composable
private fun PinProgressIndicatorPreview() {
	Column(
		verticalArrangement = Arrangement.spacedBy(8.dp),
		horizontalAlignment = Alignment.Start
	) {
		PinProgressIndicator(
			maxSteps = 4,
			currentProgress = 3
		)
		PinProgressIndicator(
			maxSteps = 4,
			currentProgress = 3,
			status = PinProgressIndicatorStatus.CORRECT
		)
		PinProgressIndicator(
			maxSteps = 4,
			currentProgress = 3,
			status = PinProgressIndicatorStatus.WRONG
		)
	}
}
