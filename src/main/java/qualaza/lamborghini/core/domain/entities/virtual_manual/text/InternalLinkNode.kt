/*
 * Maps an Internal-link XML element, read with Simple XML, keeping only its optional data-value
 * attribute.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.text

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "Internal-link", strict = false)
class InternalLinkNode() {
    /**
     * The getter drops every "Node:" text from the stored value; a missing attribute stays null.
     */
    @field:Attribute(name = "data-value", required = false)
    var dataValue: String? = null
        get() = field?.replace("Node:", "")
}
