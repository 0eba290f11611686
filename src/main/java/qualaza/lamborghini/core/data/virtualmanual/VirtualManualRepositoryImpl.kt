/*
 * Builds the virtual manual feature on a local DAO and two network services. It fetches manual
 * node trees per vehicle, stores them and turns a stored or fetched tree into domain models. Raw
 * VirtualManualNode trees come from virtualManualServices. They are either inspected for 360
 * content through has360Images, get360Image and get360ImagesUrls, or persisted by
 * reDownloadAllVirtualManual, and are later read back by getVirtualManual and the cover getters.
 * parseVirtualManualNodes and parseVirtualManualNode walk a tree recursively, choosing a model by
 * each node's type string and carrying two flags down that change how images, coordinates and text
 * boxes are built. Panorama images found in the trees are downloaded by URL and written to disk
 * through FileUtils.
 */
package qualaza.lamborghini.core.data.virtualmanual

import android.content.Context

import qualaza.lamborghini.core.db.VirtualManualDao
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMItem
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMMargin
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMSize
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMStyle
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManual
import qualaza.lamborghini.core.domain.entities.virtual_manual.alert.VMAlert
import qualaza.lamborghini.core.domain.entities.virtual_manual.element.VMElement
import qualaza.lamborghini.core.domain.entities.virtual_manual.icon_grid.VMIcon
import qualaza.lamborghini.core.domain.entities.virtual_manual.icon_grid.VMIconGrid
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMHotspot
import qualaza.lamborghini.core.domain.entities.virtual_manual.image.VMImage
import qualaza.lamborghini.core.domain.entities.virtual_manual.list.VMList
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaHotspot
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaImage
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaImageType
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaRoot
import qualaza.lamborghini.core.domain.entities.virtual_manual.quick_guide.VMTitle
import qualaza.lamborghini.core.domain.entities.virtual_manual.slide_show.VMSlideShow
import qualaza.lamborghini.core.domain.entities.virtual_manual.text.VMTextBox
import qualaza.lamborghini.core.domain.entities.virtual_manual.video.VMLink
import qualaza.lamborghini.core.domain.entities.virtual_manual.video.VMVideo
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import qualaza.lamborghini.core.model.network.VirtualManualEntity
import qualaza.lamborghini.core.model.network.VirtualManualNode
import qualaza.lamborghini.core.networking.services.DownloadServices
import qualaza.lamborghini.core.networking.services.VirtualManualServices
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.Result
import qualaza.lamborghini.core.utils.getAppLanguageForServer
import qualaza.lamborghini.core.utils.toMap
import qualaza.lamborghini.core.utils.translateKey

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

class VirtualManualRepositoryImpl
@Inject constructor(
    private val virtualManualDao: VirtualManualDao,
    private val virtualManualServices: VirtualManualServices,
    private val downloadServices: DownloadServices,
    @ApplicationContext private val applicationContext: Context
) :
    VirtualManualRepository {


    /**
     * Downloads the virtual manuals of the given ownerships and emits, per vin, whether 360 images
     * exist and whether they are ready; emits again once the missing 360 images are downloaded.
     */
    override fun downloadVirtualManuals(ownerships: List<Ownership>): Flow<Result<Map<String, Pair<Boolean, Boolean>>>> =
        flow<Result<Map<String, Pair<Boolean, Boolean>>>> {
            // Any exception is only logged by catch, so the flow completes without a Result.Error
            // and whatever was emitted before it stays delivered.
            Timber.i("downloadVirtualManuals start")
            // Keyed by vin. The first value says whether the tree holds a node whose type contains
            // "360" and that has an image; the second copies the server's has360VMReady flag.
            val map: MutableMap<String, Pair<Boolean, Boolean>> = mutableMapOf()
            val entityList = mutableListOf<VirtualManualEntity>()
            // downloadAllVirtualManual has already dropped ownerships without a vin and returns
            // entries in completion order, so insertion order need not follow the input list.
            // Fetched entities are only inspected here; nothing in this flow writes them to the
            // database.
            downloadAllVirtualManual(ownerships).forEach { (ownership, entity) ->
                val vin = ownership.vehicle?.vin ?: ""
                // A null entity or an empty node list reports (false, false) for that vin, and
                // such an entity is never queued for image download.
                if (entity != null && !entity.nodeList.isNullOrEmpty()) {
                    val has360 = entity.nodeList.has360Images()
                    // Example: a tree with a "360-image" node carrying imageSrc and has360VMReady
                    // false gives (true, false), and the entity is queued below.
                    map[vin] = Pair(has360, entity.has360VMReady)

                    if (!entity.has360VMReady)
                        entityList.add(entity)
                } else
                    map[vin] = Pair(false, false)
            }

            // The first emission covers every vin that reached the loop.
            emit(Result.Success(map.toMap()))
            // The second emission happens only when some entity was not ready. Its map holds only
            // those vins, each with second value true, so collectors must merge it with the first
            // map rather than replace it.
            if (entityList.size > 0) {
                val map360 = download360VirtualManual(entityList)
                emit(Result.Success(map360.toMap()))
            }
        }.flowOn(Dispatchers.IO).catch { Timber.e(it) }


    override suspend fun getVirtualManual(vin: String): VirtualManual {

        // The stored manual is read first. The network is asked only when no row exists for the
        // vin, and a fetched tree is used just for this call, not saved.
        var vmEntity = virtualManualDao.getVirtualManualByVin(vin)
        if (vmEntity == null) {
            val response = virtualManualServices.getVirtualManualNodesInIDP(vin, getAppLanguageForServer())
            // A null body leaves vmEntity null, so the parse below returns an empty list and the
            // result is an empty manual with vm360 null.
            if (response.body() != null)
                vmEntity = response.body()
        }

        // toMutableList builds a new list, so removeFirst below leaves the entity's own list as it
        // is; removeFirst throws when the top-level list is empty.
        val vmNodes = vmEntity?.nodeList?.toMutableList()
        // The manual's content is the children of the first top-level node. Without a "360" node
        // in that list, vm360 is null.
        val firstElement = vmNodes?.removeFirst()

        // Both flags start false; panorama handling is switched on only by a "360" node inside the
        // tree.
        val virtualManual = parseVirtualManualNodes(firstElement?.nodeList, false, false)
        Timber.d("Virtual manual model \n $virtualManual")

        // vm keeps only VMItem results, which come from "card" and unrecognised types; vm360 is
        // the first VMPanoramaRoot among the same top-level children.
        return VirtualManual(
            vm = virtualManual.filterIsInstance<VMItem>(),
            vm360 = virtualManual.find { vmItem -> vmItem is VMPanoramaRoot } as? VMPanoramaRoot,
        )
    }

    override suspend fun getVirtualManualCovers(): Map<String, String?> {
        // Builds a vin-to-cover map over every stored manual, using the same rule as
        // getVirtualManualCover; associate keeps the last entry when two rows share a vin.
        return virtualManualDao.getAllVirtualManual()
            .map { vm ->
                val node = vm.nodeList.get360Image()
                // Falls back to the first top-level node's image, which may itself be null.
                Pair(vm.vin, node?.imageSrc ?: vm.nodeList?.first()?.imageSrc)
            }.associate { it.first to it.second }
    }

    override suspend fun getVirtualManualCover(carVin: String): String? {
        // Returns null when no manual is stored for the vin; otherwise it prefers a "360" node's
        // image, then the first top-level node's image.
        val vm = virtualManualDao.getVirtualManualByVin(carVin) ?: return null
        return vm.nodeList.get360Image()?.imageSrc ?: vm.nodeList?.firstOrNull()?.imageSrc
    }

    // Checks a whole level before descending into children in order, and matches only type exactly
    // "360" with a non-empty imageSrc. Example: for [element(children: [360 with src]), 360 with
    // src] it returns the second top-level node. Nodes typed "360-image" never match here, unlike
    // in has360Images.
    private fun List<VirtualManualNode?>?.get360Image(): VirtualManualNode? {
        var result: VirtualManualNode? = null
        if (this != null) {
            for (item in this.filterNotNull()) {
                if (item.type == "360" && !item.imageSrc.isNullOrEmpty()) {
                    result = item
                    break
                }
            }
            if (result == null)
                for (item in this.filterNotNull()) {
                    result = item.nodeList.get360Image()
                    if (result != null)
                        break
                }
        }
        return result
    }

    // True when a node at any depth has a type containing "360" and a non-empty imageSrc, so both
    // "360" and "360-image" nodes count; a null list gives false.
    private fun List<VirtualManualNode?>?.has360Images(): Boolean {
        return this?.filterNotNull()?.any {
            (it.type?.contains("360") == true && !it.imageSrc.isNullOrEmpty())
                    || it.nodeList?.has360Images() == true
        } ?: false
    }

    // Appends to the caller's list in pre-order: a matching node's URL goes in before those of its
    // descendants, and recursion continues under matches too. Duplicate URLs are kept.
    private fun get360ImagesUrls(listUrls: ArrayList<String>, nodes: List<VirtualManualNode?>?) {
        if (!nodes.isNullOrEmpty()) {
            for (item in nodes.filterNotNull()) {
                if (item.type?.contains("360") == true && !item.imageSrc.isNullOrEmpty())
                    listUrls.add(item.imageSrc!!)
                get360ImagesUrls(listUrls, item.nodeList)
            }
        }
    }

    override suspend fun reDownloadAllVirtualManual(ownershipsList: List<Ownership>) {
        // Only confirmed ownerships with a market id are refreshed, one after another; exceptions
        // from the DAO or services are not caught here and end the loop.
        ownershipsList.filter { it.status == OwnershipStatus.CONFIRMED && !it.vehicle?.vmMarket.isNullOrEmpty() }
            .forEach { ownerShip ->
                val vin = ownerShip.vehicle?.vin ?: ""
                val lang = getAppLanguageForServer()
                // The stored last-modified value for this vin and the app language is passed to
                // the service.
                val lastModified = virtualManualDao.getLastModifiesDate(ownerShip.vehicle?.vin ?: "", getAppLanguageForServer())
                val response = virtualManualServices.getVirtualManualNodes(vin, lang, lastModified)
                // An unsuccessful response, a null body or an empty node list leaves the stored
                // manual untouched.
                if (response.isSuccessful) {
                    val virtualManualEntity = response.body()
                    if (virtualManualEntity != null && !virtualManualEntity.nodeList.isNullOrEmpty()) {
                        // marketId, vin and modelName are overwritten from the ownership before
                        // saving, so the stored row carries the ownership's vin.
                        virtualManualEntity.marketId = ownerShip.vehicle?.vmMarket ?: ""
                        virtualManualEntity.vin = ownerShip.vehicle?.vin ?: ""
                        virtualManualEntity.modelName = ownerShip.vehicle?.model ?: ""
                        // Deleting before adding replaces the previous manual stored for this vin.
                        virtualManualDao.deleteVirtualManualByVin(virtualManualEntity.vin)
                        Timber.i("downloadVirtualManuals save to DB vin: ${virtualManualEntity.vin}")
                        virtualManualDao.addVirtualManual(virtualManualEntity)

                    }
                }

            }
    }

    private suspend fun downloadAllVirtualManual(ownershipsList: List<Ownership>): Map<Ownership, VirtualManualEntity?> {
        // Fetches each ownership's tree concurrently, one inner flow per ownership, with
        // concurrency equal to the list size. coerceAtLeast(1) keeps that argument positive for an
        // empty list, as flatMapMerge requires.
        return ownershipsList.filter { !it.vehicle?.vin.isNullOrEmpty() }
            .asFlow()
            .flatMapMerge(ownershipsList.size.coerceAtLeast(1)) { ownership ->
                flow {
                    val vin = ownership.vehicle?.vin ?: ""
                    val response = virtualManualServices.getVirtualManualNodes(
                        vin,
                        getAppLanguageForServer(),
                        virtualManualDao.getLastModifiesDate(vin, getAppLanguageForServer())
                    )
                    // The body is paired with its ownership without checking isSuccessful; callers
                    // treat a null body as a missing manual.
                    emit(Pair(ownership, response.body()))
                }
            }
            .toMap()
    }

    /**
     * download only the panorama images and cache them
     */
    private suspend fun download360VirtualManual(virtualManualList: List<VirtualManualEntity>):
            Map<String, Pair<Boolean, Boolean>> {
        // Each entity gets its own inner flow and all run at once; within one entity the URLs
        // download one after another.
        return virtualManualList
            .asFlow()
            .flatMapMerge(virtualManualList.size.coerceAtLeast(1))
            { entity ->
                flow {
                    val urls = arrayListOf<String>()
                    get360ImagesUrls(urls, entity.nodeList)
                    urls.forEach { downloadPanoramaImageForVirtualManualInIDP(it) }
                    // The second value is true once the loop ends, even if a download failed,
                    // because downloadPanoramaImageForVirtualManualInIDP logs and swallows errors.
                    // Example: two image URLs give (vin, (true, true)); none give (vin, (false,
                    // true)).
                    emit(Pair(entity.vin, Pair(urls.isNotEmpty(), true)))
                }
            }
            .toMap()
    }

    private fun parseVirtualManualNodes(
        list: List<VirtualManualNode?>?,
        isVM360Node: Boolean,
        isAlert: Boolean
    ): List<qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode> {
        // Null children are dropped and order is kept; a null list yields an empty list.
        return list?.filterNotNull()?.map { node -> parseVirtualManualNode(node, isVM360Node, isAlert) } ?: emptyList()
    }

    private fun parseVirtualManualNode(
        nodeElement: VirtualManualNode,
        isVM360Node: Boolean,
        isAlert: Boolean
    ): qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode {

        // isVM360Node makes "image" and "coordinate" nodes build panorama variants, and isAlert
        // marks the text boxes built beneath. Both flags pass unchanged to children except where a
        // branch sets them.
        return when (nodeElement.type) {
            "element" -> {
                VMElement(parseVirtualManualNodes(nodeElement.nodeList, isVM360Node, isAlert))
            }
            "textbox" -> {
                // textbox takes its size from textSize, whereas title and bodytext use size.
                VMTextBox(
                    text = nodeElement.titleText ?: nodeElement.dataText ?: "",
                    style = VMStyle.BLACK,
                    marginTop = VMMargin.getByName(nodeElement.space),
                    size = VMSize.getByValue(nodeElement.textSize),
                    isSubTitle = false,
                    isAlert = isAlert
                )
            }
            "360-image" -> {
                // Hotspots are the children of the first child, not direct children: 360-image →
                // [element → [coordinate, coordinate]] yields two panorama hotspots.
                val allHotspotsNodes = nodeElement.nodeList?.let {
                    if (it.isNotEmpty()) it.first()?.nodeList else null
                } ?: emptyList()

                // The node must carry an id; a null id throws here, as in the card, fallback and
                // panorama-image branches.
                VMPanoramaImage(
                    id = nodeElement.id!!,
                    imageUrl = nodeElement.imageSrc ?: "",
                    hotSpots = parseVirtualManualNodes(allHotspotsNodes, true, false) as List<VMPanoramaHotspot>,
                    width = nodeElement.imageWidth ?: 0,
                    height = nodeElement.imageHeight ?: 0,
                    type = VMPanoramaImageType.IMAGE_360
                )
            }
            "slideshow" -> {
                // Every child is expected to be an element node; their children are flattened and
                // split into images and text boxes, and other kinds are dropped.
                val children = parseVirtualManualNodes(nodeElement.nodeList, isVM360Node, isAlert)
                    .let { it as List<VMElement> }
                    .flatMap { it.children }
                VMSlideShow(
                    images = children.filterIsInstance<VMImage>(),
                    text = children.filterIsInstance<VMTextBox>(),
                    marginTop = VMMargin.getByName(nodeElement.space)
                )
            }
            "icongrid" -> {
                val children =
                    parseVirtualManualNodes(nodeElement.nodeList, isVM360Node, isAlert) as List<VMElement>
                // Each child element becomes one icon whose image is its first VMImage, so an
                // element without an image throws NoSuchElementException.
                val icons = children.map { node ->
                    VMIcon(
                        icon = node.children.filterIsInstance<VMImage>().first(),
                        texts = node.children.filterIsInstance<VMTextBox>()
                    )
                }
                VMIconGrid(
                    elements = icons,
                    marginTop = VMMargin.getByName(nodeElement.space)
                )
            }
            "alert_title", "alert" -> {
                // The title comes from a translation key, not from the node; children parse with
                // isAlert true, so their text boxes are marked as alert text.
                VMAlert(
                    title = translateKey("alerts_title"),
                    texts = parseVirtualManualNodes(nodeElement.nodeList, isVM360Node, true)
                )
            }
            "360" -> {
                // Turns panorama mode on and alert mode off for the whole subtree, so image and
                // coordinate children build VMPanoramaImage and VMPanoramaHotspot.
                VMPanoramaRoot(
                    images = parseVirtualManualNodes(
                        nodeElement.nodeList,
                        true,
                        false
                    ) as List<VMPanoramaImage>
                )
            }
            "card" -> {
                // card keeps the inherited isVM360Node for its children, while the fallback branch
                // resets it to false.
                VMItem(
                    id = nodeElement.id!!,
                    description = nodeElement.description ?: "",
                    iconUrl = nodeElement.iconUrl,
                    iconSrc = nodeElement.iconSrc,
                    iconPosition = nodeElement.iconPosition,
                    children = parseVirtualManualNodes(nodeElement.nodeList, isVM360Node, isAlert)
                )
            }
            "link" -> {
                VMLink(
                    link = nodeElement.link ?: "",
                    dataText = nodeElement.dataText ?: ""
                )
            }
            "list" -> {
                VMList(parseVirtualManualNodes(nodeElement.nodeList, isVM360Node, isAlert) as List<VMElement>)
            }
            "array" -> {
                // The car model is a fixed string; only the description comes from the node.
                VMTitle(
                    carModel = "URUS",
                    description = nodeElement.description ?: ""
                )
            }
            "image" -> {
                val allHotspotsNodes = nodeElement.nodeList?.let {
                    if (it.isNotEmpty()) it.first()?.nodeList else null
                } ?: emptyList()
                // imageUrl is passed on as it is, possibly null, while the 360-image branch
                // defaults it to an empty string.
                val imageUrl = nodeElement.imageSrc
                // Hotspots follow the same first-child rule as 360-image but inherit the flags, so
                // a coordinate under an image inside a "360" tree becomes a panorama hotspot.
                val hotSpots = parseVirtualManualNodes(allHotspotsNodes, isVM360Node, isAlert)
                val width = nodeElement.imageWidth ?: 0
                val height = nodeElement.imageHeight ?: 0
                if (isVM360Node) {
                    VMPanoramaImage(
                        id = nodeElement.id!!,
                        imageUrl = imageUrl,
                        hotSpots = hotSpots as List<VMPanoramaHotspot>,
                        width = width,
                        height = height,
                        type = VMPanoramaImageType.IMAGE
                    )
                } else {
                    VMImage(
                        imageUrl = imageUrl,
                        hotSpots = hotSpots as List<VMHotspot>,
                        marginTop = VMMargin.getByName(nodeElement.space),
                        width = width,
                        height = height
                    )
                }
            }
            "title" -> {
                // title differs from textbox by isSubTitle true and by reading its size from size
                // rather than textSize.
                VMTextBox(
                    text = nodeElement.titleText ?: nodeElement.dataText ?: "",
                    style = VMStyle.BLACK,
                    marginTop = VMMargin.getByName(nodeElement.space),
                    size = VMSize.getByValue(nodeElement.size),
                    isSubTitle = true,
                    isAlert = isAlert,
                )
            }
            "video" -> {
                // A video needs at least one image child and one link child; the first of each is
                // used, and a missing one throws.
                val children = parseVirtualManualNodes(nodeElement.nodeList, isVM360Node, isAlert)
                VMVideo(
                    placeholder = children.filterIsInstance<VMImage>().first(),
                    link = children.filterIsInstance<VMLink>().first(),
                )
            }
            "coordinate" -> {
                if (isVM360Node) {
                    // dataType "360" marks a jump to another panorama and "image" a detail view;
                    // any other value leaves both flags false. A missing idLink becomes "0".
                    VMPanoramaHotspot(
                        description = nodeElement.description,
                        coordinateX = nodeElement.imageX,
                        coordinateY = nodeElement.imageY,
                        isToAnother360 = nodeElement.dataType == "360",
                        is360Detail = nodeElement.dataType == "image",
                        referenceToOtherNodeId = nodeElement.idLink ?: "0"
                    )
                } else {
                    // Outside panorama mode, description is shown as the hotspot number and the
                    // data text is trimmed.
                    VMHotspot(
                        x = nodeElement.imageX,
                        y = nodeElement.imageY,
                        text = nodeElement.dataText?.trim() ?: "",
                        number = nodeElement.description ?: "",
                        selected = false
                    )
                }
            }
            "bodytext" -> {
                // bodytext reads only dataText and ignores titleText.
                VMTextBox(
                    text = nodeElement.dataText ?: "",
                    style = VMStyle.BLACK,
                    marginTop = VMMargin.getByName(nodeElement.space),
                    size = VMSize.getByValue(nodeElement.size),
                    isSubTitle = false,
                    isAlert = isAlert,
                )
            }
            else -> {
                // Any type not listed, null included, becomes a VMItem like card, but its subtree
                // leaves panorama mode.
                VMItem(
                    id = nodeElement.id!!,
                    description = nodeElement.description ?: "",
                    iconUrl = nodeElement.iconUrl,
                    iconSrc = nodeElement.iconSrc,
                    iconPosition = nodeElement.iconPosition,
                    children = parseVirtualManualNodes(nodeElement.nodeList, false, isAlert)
                )
            }
        }

    }

    // The order number is sent where a vin is expected. A missing "360" root leaves vm360 null.
    // Any other exception, except cancellation, is logged and yields an empty manual, a null cover
    // and false. Nothing is written to the database.
    override suspend fun downloadVirtualManualByOrderNumber(orderNumber: String):
            Triple<VirtualManual, String?, Boolean> {
        try {
            val response = virtualManualServices.getVirtualManualNodesInIDP(orderNumber, getAppLanguageForServer())
            val vmEntity = response.body()
            // A failed response, a null body or an empty node list falls through to the empty
            // result at the end.
            if (response.isSuccessful && vmEntity != null) {
                if (!vmEntity.nodeList.isNullOrEmpty()) {
                    // Holds at most this one entity; when it stays empty, download360VirtualManual
                    // is still called and downloads nothing.
                    val vm360Entities = arrayListOf<VirtualManualEntity>()
                    val vmNodes = vmEntity.nodeList?.toMutableList()
                    val firstElement = vmNodes?.removeFirst()

                    val virtualManual = parseVirtualManualNodes(firstElement?.nodeList, false, false)

                    val virtualManualObj = VirtualManual(
                        vm = virtualManual.filterIsInstance<VMItem>(),
                        vm360 = virtualManual.find { vmItem -> vmItem is VMPanoramaRoot } as? VMPanoramaRoot,
                    )

                    // The cover follows the same rule as getVirtualManualCover.
                    val panoramaCover = vmEntity.nodeList.get360Image()?.imageSrc ?: vmEntity.nodeList?.first()?.imageSrc

                    if (vmEntity.nodeList.has360Images()) {
                        vm360Entities.add(vmEntity)
                    }

                    // This call finishes before the method returns, so the panorama files are
                    // written by the time the caller gets the result; its returned map is not
                    // used.
                    download360VirtualManual(vm360Entities)

                    // The third value repeats the has360Images check made above.
                    return Triple(virtualManualObj, panoramaCover, vmEntity.nodeList?.has360Images() ?: false)
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Timber.e(e)
        }
        return Triple(VirtualManual(emptyList(), null), null, false)
    }

    override suspend fun downloadPanoramaImageForVirtualManualInIDP(url: String) {
        try {
            // Downloads one file and writes it to disk under a name derived from the URL; an
            // unsuccessful response or a null body writes nothing.
            val response = downloadServices.downloadFileFromUrl(url)
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    FileUtils.writeResponseBodyToDisk(
                        applicationContext,
                        FileUtils.getFileNameFromUrl(url),
                        body
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            // Errors are only logged, so callers such as download360VirtualManual cannot tell a
            // failed download from a successful one.
            Timber.e("error downloadImageFromUrl: ${e.message}")
        }
    }
}
