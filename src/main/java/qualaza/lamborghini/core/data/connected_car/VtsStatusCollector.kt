/*
 * FlowCollector that writes each emitted status into a Ref, so code outside the collect call can
 * read the latest value afterwards.
 */
package qualaza.lamborghini.core.data.connected_car

import qualaza.lamborghini.core.domain.entities.connected_car.QualaZaServiceStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class VtsStatusCollector(
    private val vtsStatus: Ref.ObjectRef<QualaZaServiceStatus>
) : FlowCollector<QualaZaServiceStatus> {

    override suspend fun emit(value: QualaZaServiceStatus) {
        // Sync emitted VTS status into surrounding Ref
        vtsStatus.element = value
    }
}
