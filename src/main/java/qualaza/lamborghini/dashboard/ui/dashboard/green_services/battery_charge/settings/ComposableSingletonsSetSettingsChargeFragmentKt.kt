/*
 * Holds three composable lambdas that each draw the same hexagonal thumb, 32 dp across with a 3 dp
 * border.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.battery_charge.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import qualaza.lamborghini.widgets.composables.HexagonalThumb

// Hexagonal slider thumbs shared by the charge settings screen.
object `ComposableSingletons$SetSettingsChargeFragmentKt` {
    /**
     * Declared internal var, so code in this module can swap in a different thumb; all three start
     * out identical.
     */
    internal var lambda_1: @Composable () -> Unit = {
        HexagonalThumb(size = 32.dp, borderWidth = 3.dp)
    }

    internal var lambda_2: @Composable () -> Unit = {
        HexagonalThumb(size = 32.dp, borderWidth = 3.dp)
    }

    internal var lambda_3: @Composable () -> Unit = {
        HexagonalThumb(size = 32.dp, borderWidth = 3.dp)
    }
}
