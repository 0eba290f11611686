/*
 * Relays each nullable string list unchanged, null included, to the wrapped downstream collector.
 */
package qualaza.lamborghini.core.data.board_diaries

internal class BoardDiariesVinsForwarder(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<String>?>
) : kotlinx.coroutines.flow.FlowCollector<List<String>?> {
    override suspend fun emit(value: List<String>?) { downstream.emit(value) }
}
