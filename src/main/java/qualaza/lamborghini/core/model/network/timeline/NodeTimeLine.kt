package qualaza.lamborghini.core.model.network.timeline

/**
 * Node of vehicleTimeLine.
 */
interface NodeTimeLine {
    /**
     * Gets the type of the node.
     */
    val nodeType : TimelineEnum?
}
