/*
 * Shows a full-width indeterminate linear progress bar, 4 dp high, that takes its bar and track
 * colors from app color resources instead of parameters.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import qualaza.lamborghini.R

@Composable
fun LamboProgressBarIndicator() {
    // The column fills the width and keeps the bar at the top-start of the space it is given.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val backgroundColor = colorResource(id = R.color.yellow_20)
        // No progress value is passed, so the bar animates continuously instead of showing a
        // fraction.
        LinearProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp),
            color = colorResource(id = R.color.yellow_cv_activated),
            backgroundColor = backgroundColor,
        )
    }
}
