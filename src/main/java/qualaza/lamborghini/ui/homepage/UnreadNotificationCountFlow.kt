/*
 * Adapts a flow of notification lists into a flow of unread counts: collecting it collects the
 * source and passes each list through the counting collector.
 */
package qualaza.lamborghini.ui.homepage

import qualaza.lamborghini.core.domain.entities.notification.Notification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnreadNotificationCountFlow(
    private val source: Flow<List<Notification>>
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(UnreadNotificationCountCollector(collector))
    }
}
