/*
 * Supplies a failed service-list result's throwable message as a lazily called function for
 * logging; invoking it on a non-Failed result throws ClassCastException.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaService
import qualaza.lamborghini.core.utils.Result

internal class ConnectedDashboardViewModelEmitLogMessage(private val result : Result<List<QualaZaService>>) : () -> String? {
        override fun invoke(): String? {
          return (result as Result.Failed).throwable.message
        }
      }
