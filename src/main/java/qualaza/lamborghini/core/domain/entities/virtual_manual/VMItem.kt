/*
 * Holds one manual entry whose children may mix nested items with other node kinds.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual

data class VMItem(
    val id: String,
    val description: String,
    val iconUrl: String?,
    val iconSrc: String?,
    val iconPosition: String?,
    val children: List<VirtualManualNode>
) : VirtualManualNode {
    
    /**
     * True when no child is a VMItem, including when children is empty.
     */
    fun isLastNodeBeforeContent(): Boolean = children.filterIsInstance<VMItem>().isEmpty()
    
}
