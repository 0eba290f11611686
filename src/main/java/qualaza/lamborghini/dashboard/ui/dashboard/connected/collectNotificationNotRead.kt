package qualaza.lamborghini.dashboard.ui.dashboard.connected

import kotlinx.coroutines.flow.map

suspend fun ConnectedDashboardViewModel.collectNotificationNotRead() {
    val vin = savedStateHandle.get<String>("vin")
    // Throws NullPointerException if the saved state holds no "vin" entry.
    notificationRepository.getNotificationForQualaZa(vin!!)
        .map { list -> list.count { it.isRead.not() } }
        .collect(NotReadCountCollector(this))
}
