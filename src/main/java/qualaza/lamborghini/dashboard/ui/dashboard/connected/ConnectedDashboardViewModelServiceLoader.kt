/*
 * Collects the repository's service-list flow into a new service collector, suspending until the
 * flow completes.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected

internal class ConnectedDashboardViewModelServiceLoader(private val outer: ConnectedDashboardViewModel) {
    public suspend operator fun invoke() {
      outer.qualaZaRepository.getAllServices().collect(ConnectedDashboardViewModelServiceCollector(outer))
    }
  }
