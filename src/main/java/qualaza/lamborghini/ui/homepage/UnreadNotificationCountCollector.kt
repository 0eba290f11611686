/*
 * Counts the notifications whose isRead is false in each emitted list and forwards that count
 * downstream; an empty list gives 0.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.notification.Notification
import kotlinx.coroutines.flow.FlowCollector

internal class UnreadNotificationCountCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<List<Notification>> {

    override suspend fun emit(value: List<Notification>) {
        downstream.emit(value.filter { !it.isRead }.size)
    }
}
