/*
 * Turns a remote tree of manual nodes into a VirtualManuals model made of descriptions, panoramas
 * and cards grouped by filter. Only the first top-level node, the general node, is read, and its
 * children supply the filters, the "360" panorama sections and the descriptions. toVirtualManuals
 * drives the pass: getFilter lists the filter children, allCards collects the "card" nodes under
 * each, and buildCardElements maps each card's direct children to typed elements. getAllPanoramas
 * uses getCoordinates to build the panorama list, and the small list helpers pick elements,
 * panoramas or cards out of the results.
 */
package com.dorrabex.qualaza.manuals.data.mappers

import com.dorrabex.qualaza.manuals.data.remote.models.ManualNodeDto
import com.dorrabex.qualaza.manuals.data.remote.models.VirtualManualsDTO
import java.util.UUID

fun VirtualManualsDTO.toVirtualManuals(): VirtualManuals {
    // Any top-level node after the first is ignored, and a null tree makes every output list
    // empty.
    val general = this.node?.firstOrNull()
    // Descriptions come from every general child that is not of type "360", and children without a
    // description are dropped.
    val descriptions = general?.node
        ?.filter { it.type != "360" }
        ?.mapNotNull { it.description } ?: emptyList()
    val panoramas = getAllPanoramas()
    val manualsCards = mutableListOf<ManualsCard>()
    // Generate manual cards
    this.getFilter().forEach { (id, title, icon) ->
        val node = (general?.node ?: emptyList())
            .firstOrNull { it.id == id }
            ?.node
            ?.flatMap { it.allCards() }
        // Only the first general child whose id matches the filter id is used, and "card" nodes at
        // any depth beneath its children are gathered. If no child matches, that filter adds no
        // cards.
        if (node != null) {
            for (mn in node) {
                val cardElements = mn.buildCardElements()
                // The thumbnail is the first imageSrc found in a depth-first walk, with the card's
                // own image taken first.
                val thumbnail: String? = mn.findFirstImage()
                // A card without an id gets a fresh random UUID, so its id differs every time the
                // manuals are rebuilt.
                val id: String = mn.id ?: generateUniqueID()
                manualsCards.add(
                    ManualsCard(
                        id = id,
                        node = mn,
                        filter = title,
                        filterImg = thumbnail,
                        description = mn.description,
                        elements = cardElements
                    )
                )
            }
        }
    }
    return VirtualManuals(descriptions,panoramas,manualsCards)
}

private fun generateUniqueID():String {
    return UUID.randomUUID().toString()
}


/**
 * Only direct children are inspected, in order, so elements keep the child order. "bodytext" and
 * any unknown type add nothing.
 */
fun ManualNodeDto.buildCardElements(): List<CardElement> {
    val elements = mutableListOf<CardElement>()
    for (mn in this.node ?: emptyList()) {
        when (mn.type) {
            "bodytext" -> {

            }

            "slideshow" -> {
               // Each child becomes a slide ordered by its index, so sorting by order keeps the
               // original child order.
               val slides = mn.node?.mapIndexed { index, it ->
                   val image = it.node?.firstOrNull { it.type == "image"}
                   val imageSrc = image?.imageSrc
                   val contentText = it.node?.firstOrNull { it.type == "bodytext"}?.dataText
                   val imageWidth = image?.imageWidth
                   val imageHeight = image?.imageHeight
                   // A coordinate is kept only when imageX, imageY and dataText are all present,
                   // and any other coordinate is dropped.
                   val coordinates = image?.node?.firstOrNull { it.type == "coordinates"}
                       ?.node?.mapNotNull { c -> if (c.imageX == null || c.imageY == null || c.dataText == null)null else SlideCoordinate(c.imageX , c.imageY, c.dataText) } ?: emptyList()
                   CardElement.Slide(
                       order = index,
                       text = contentText,
                       image = imageSrc,
                       imageWidth = imageWidth,
                       imageHeight = imageHeight,
                       coordinates = coordinates
                   )
                }?.sortedBy { it.order} ?: emptyList()
                elements += CardElement.Carousel(
                    slides = slides
                )
            }

            "list" -> {
                // Only the first grandchild's text is read, through the first child, and null is
                // passed on when any link in that chain is missing.
                val data = mn.node?.firstOrNull()?.node?.firstOrNull()?.dataText
                elements += CardElement.ListElement(
                   data
                )
            }

            "video" -> {
                // Each part is the first child of its type, and any of the three may be null.
                val url = mn.node?.firstOrNull { it.type == "link" }?.linkSrc
                val imgUrl  = mn.node?.firstOrNull { it.type == "image" }?.imageSrc
                val contentText = mn.node?.firstOrNull { it.type == "bodytext" }?.dataText
                elements += CardElement.Video(url, imgUrl, contentText)
            }

            "icongrid" -> {
                // Each child becomes one grid item whose title, text and image may each be null.
                val icon = mn.node?.map {
                    VMIconGrid(
                        title = it.node?.firstOrNull { it.type == "title" }?.dataText,
                        text = it.node?.firstOrNull { it.type == "bodytext" }?.dataText,
                        image = it.node?.firstOrNull { it.type == "image" }?.imageSrc
                    )
                } ?: emptyList()
                elements += CardElement.IconGrid(icon)
            }

            "alert" -> {
                // Each child node becomes one alert group
                val groups = mn.node?.map<ManualNodeDto, List<VMAlert>> {
                    // Entries without dataText or type are skipped, and any type other than
                    // "title" counts as BODY.
                    it.node?.mapNotNull {
                        val text = it.dataText
                        val type = when (it.type) {
                            "title" -> VMAlertType.TITLE
                            "bodytext" -> VMAlertType.BODY
                            else -> VMAlertType.BODY
                        }
                        if (text == null || it.type == null) null else VMAlert(text, type)
                    } ?: emptyList()
                } ?: emptyList()
                // Alert groups are added one per child, even when a group is empty. For example,
                // an alert node with two children yields two AlertGroup elements.
                groups.forEach { groupAlerts -> elements += CardElement.AlertGroup(groupAlerts) }
            }
        }
    }
    return elements
}

/**
 * The search is depth-first pre-order and stops at the first non-null imageSrc. For example, a
 * grandchild image under the first child wins over an image on the second child.
 */
fun ManualNodeDto.findFirstImage(): String? {
    this.imageSrc?.let { return it }
    this.node?.forEach { found ->
        val img = found.findFirstImage()
        if (img != null) return img
    }
    return null
}

/**
 * Every general child with an id becomes a filter, whatever its type. The title defaults to "" and
 * the icon prefers iconSrc over imageSrc. The nested pairs are flattened into (id, title, icon).
 */
fun VirtualManualsDTO.getFilter(): List<Triple<String, String, String?>> {
    val general = this.node?.firstOrNull()
    return general?.node?.mapNotNull{ node ->
        (node.id ?: return@mapNotNull null) to (node.description ?: "") to ((node.iconSrc ?: node.imageSrc))
    }?.map { (idTitle, icon) -> Triple(idTitle.first, idTitle.second, icon) } ?: emptyList()
}

/**
 * Returns null when there is no "360" child or when that child has no "360-image" child.
 */
fun VirtualManualsDTO.panoramaNode(): ManualNodeDto? {
    val general = this.node?.firstOrNull()
    return general?.node?.firstOrNull { it.type == "360" }?.node?.firstOrNull { it.type == "360-image" }
}




/**
 * Children typed "360-image" or "image" from every "360" section are read in order. A "360-image"
 * child maps to IMAGE360 and an "image" child maps to IMAGE.
 */
fun VirtualManualsDTO.getAllPanoramas(): List<Panorama360> {
    val general = this.node?.firstOrNull()
    return general?.node
        ?.filter { it.type == "360" }
        ?.flatMap { it.node?.filter {
            when(it.type) {
                "360-image" -> return@filter true
                "image" -> return@filter true
                else -> return@filter false
            }
        }?.map {Panorama360(it.id,it.imageSrc,it.getCoordinates(), when(it.type) {
            "360-image" -> ManualType.IMAGE360
            else -> ManualType.IMAGE
        }) } ?: emptyList() } ?: emptyList()
}

fun List<Panorama360>.getFirstPanorama() : Panorama360? {
    // Prefers the first IMAGE360 entry, falls back to the first entry of any type, and returns
    // null for an empty list.
    return this.firstOrNull { it.type == ManualType.IMAGE360 }?:  this.firstOrNull()
}

fun List<Panorama360>.getPanoramaById(id:String) : Panorama360? {
    return this.firstOrNull { it.id == id}
}

/**
 * The walk is pre-order and keeps only nodes with an id, but it still descends through nodes that
 * have no id.
 */
fun ManualNodeDto.allNode(): List<ManualNodeDto> {
    val out = mutableListOf<ManualNodeDto>()
    this.id ?.let {out.add(this)}
    this.node?.forEach { out += it.allNode()}
    return out
}

/**
 * A card nested inside another card is returned along with its parent.
 */
fun ManualNodeDto.allCards(): List<ManualNodeDto> {
    val out = mutableListOf<ManualNodeDto>()
    if (this.type == "card") out.add(this)
    this.node?.forEach { out += it.allCards()}
    return out
}

fun List<CardElement>.getAllListElements(): List<CardElement.ListElement> {
    return this.filterIsInstance<CardElement.ListElement>()
}

fun List<CardElement>.getAllCarouselElements(): List<CardElement.Carousel> {
    return this.filterIsInstance<CardElement.Carousel>()
}

fun List<CardElement>.getAllVideoElements(): List<CardElement.Video> {
    return this.filterIsInstance<CardElement.Video>()
}

fun List<CardElement>.getAllAlertElements(): List<CardElement.AlertGroup> {
    return this.filterIsInstance<CardElement.AlertGroup>()
}

fun List<CardElement>.getAllIconGridElements(): List<CardElement.IconGrid> {
    return this.filterIsInstance<CardElement.IconGrid>()
}




/**
 * Throws NoSuchElementException when no card has the given id.
 */
fun List<ManualsCard>.findCardById(id:String): ManualsCard {
    return this.first { it.id == id }
}

fun ManualNodeDto.getCoordinates(): List<VM360Coordinate> {
    val out = mutableListOf<VM360Coordinate>()
    val imgW = this.imageWidth
    val imgH = this.imageHeight
    // If image dimensions are missing, skip coordinate extraction safely
    if (!(imgW != null && imgH != null )) return out
    // Only the first "coordinates" child is read.
    val coordNodes = this.node?.firstOrNull { it.type == "coordinates" }?.node ?: emptyList()
    coordNodes.forEach {
        // Entries that are not of type "coordinate" or that lack idLink are skipped.
        if (it.type != "coordinate" || it.idLink == null) return@forEach

        val vmapCoordinate = VM360Coordinate(it.description)

        val x = it.imageX
        val y = it.imageY

        // For 360 images, pixel positions become fractions of the image size. For example, x =
        // 1024 with width 4096 gives 0.25. With a zero size or a missing x or y, the points are
        // not assigned.
        if (this.type == "360-image") {
            if (x != null && y != null) {
                if (imgW > 0 && imgH > 0) {
                    vmapCoordinate.pointX = x.toDouble() / imgW
                    vmapCoordinate.pointY = y.toDouble() / imgH
                }
            }
        } else {
            // Flat images keep their raw pixel values, and those values may be null.
            vmapCoordinate.pointX = x?.toDouble()
            vmapCoordinate.pointY = y?.toDouble()
        }

        // The type is lowercased before it is stored.
        vmapCoordinate.type = it.dataType?.lowercase()
        vmapCoordinate.idLink = it.idLink

        out.add(vmapCoordinate)

    }
    return out
}
