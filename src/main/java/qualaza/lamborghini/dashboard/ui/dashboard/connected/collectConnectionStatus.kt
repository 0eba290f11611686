package qualaza.lamborghini.dashboard.ui.dashboard.connected

suspend fun ConnectedDashboardViewModel.collectConnectionStatus() {
    // Suspends until the status flow completes, handing each emission to
    // ConnectionStatusCollector.
    qualaZaRepository.carConnectionStatusFlow().collect(ConnectionStatusCollector(this))
}
