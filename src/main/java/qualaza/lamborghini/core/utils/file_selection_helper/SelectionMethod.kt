package qualaza.lamborghini.core.utils.file_selection_helper

/**
 * The selection method used when picking files.
 */
enum class SelectionMethod {
    /**
     * Both selection methods in Configuration default to SINGLE.
     */
    SINGLE,
    MULTIPLE,
}
