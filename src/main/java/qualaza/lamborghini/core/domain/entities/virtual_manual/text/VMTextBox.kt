/*
 * Holds a text node of the virtual manual with its style, top margin, size and subtitle or alert
 * flags. On construction, if the text contains an Internal-link element, the first such element is
 * parsed into intenalLinkNode and the whole text is rewritten as anchor markup in convertedText.
 */
package qualaza.lamborghini.core.domain.entities.virtual_manual.text

import qualaza.lamborghini.core.domain.entities.virtual_manual.VMMargin
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMSize
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMStyle
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import org.simpleframework.xml.core.Persister

private const val INTERNAL_LINK = "Internal-link"

data class VMTextBox(
    val text: String,
    val style: VMStyle,
    val marginTop: VMMargin,
    val size: VMSize,
    val isSubTitle: Boolean,
    val isAlert: Boolean
) :
    VirtualManualNode {
    var intenalLinkNode: InternalLinkNode? = null
    /**
     * Keeps the raw text unless init finds an Internal-link tag.
     */
    var convertedText: String = text
        get() = field

    init {
        if (text.contains("<$INTERNAL_LINK")) {
            // The added 16 is the length of "</Internal-link>", so the slice runs to the end of
            // the first closing tag.
            val internalLink =
                text.substring(text.indexOf("<$INTERNAL_LINK"), text.indexOf("</$INTERNAL_LINK>") + 16)
            val serializer = Persister()

            intenalLinkNode = serializer.read(InternalLinkNode::class.java, internalLink)
            // Every tag is renamed, not just the parsed one, and the raw data-value still holds
            // any "Node:" text.
            convertedText = text
                .replace("<${INTERNAL_LINK}", "<a")
                .replace("</${INTERNAL_LINK}>", "</a>")
                .replace("data-value", "href")
        }
    }
}
