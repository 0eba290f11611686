package qualaza.lamborghini.dashboard.ui.dashboard.connected

/**
 * No-op callback used by the car finder reload
 */
object CarFinderNoopA : () -> Unit {
    /**
     * Does nothing; it fills a callback slot that needs no response.
     */
    override fun invoke() {}

}
