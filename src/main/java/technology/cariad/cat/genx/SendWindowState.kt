package technology.cariad.cat.genx

/**
 * [FULL] the amount of transactions is max. The next one has to be delayed.
 *
 * [CAPACITY_AVAILABLE] there is room for new transactions without delay
 *
 * @property [FULL] full capacity: the amount of transactions is max. The next one has to be
 * delayed.
 * @property [CAPACITY_AVAILABLE] there is room for new transactions without delay
 */
enum class SendWindowState {
    /**
     * FULL means new transactions must be held back until capacity frees up.
     */
    FULL,
    CAPACITY_AVAILABLE
}
