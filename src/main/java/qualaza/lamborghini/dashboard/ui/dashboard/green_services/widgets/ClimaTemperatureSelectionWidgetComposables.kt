package qualaza.lamborghini.dashboard.ui.dashboard.green_services.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.widgets.composables.HexagonalThumb

// Cached composable lambdas used by ClimaTemperatureSelectionWidget.
object `ComposableSingletons$ClimaTemperatureSelectionWidgetKt` {
  // Slider thumb shown by the temperature selection widget.
  internal var lambda_1: @Composable () -> Unit = {
    HexagonalThumb(cornerRadius = 0.dp, width = 28.dp, height = 3.dp)
  }
}
