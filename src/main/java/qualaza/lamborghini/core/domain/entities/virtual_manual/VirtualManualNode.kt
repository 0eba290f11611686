/*
 * Marker interface with no members, letting items and alerts share one children list type.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual

interface VirtualManualNode
