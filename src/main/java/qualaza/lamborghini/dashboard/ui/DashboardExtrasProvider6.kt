/*
 * Provides ViewModel creation extras, preferring the producer's non-null output. It falls back to
 * the activity's default extras when the producer is absent or returns null.
 */
package qualaza.lamborghini.dashboard.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class DashboardExtrasProvider6(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
