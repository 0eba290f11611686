/*
 * Maps a state string to a recording state by exact, case-sensitive match, and getByValue gives
 * UNINITIALIZED for any string matching no entry.
 */
package qualaza.lamborghini.core.domain.entities.memories

enum class MemoryState(private val state: String) {
    UNINITIALIZED("UNINITIALIZED"),
    RECORDING("RECORDING"),
    PAUSED("PAUSED"),
    STOPPED("STOPPED");

    companion object {
        fun getByValue(value: String): MemoryState {
            return MemoryState.values().find { it.state == value } ?: UNINITIALIZED
        }
    }

    fun getState() = this.state
}
