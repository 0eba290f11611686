/*
 * Drives a browsable manual screen by loading a manual from the repository in a coroutine and
 * publishing the nodes to display through LiveData. Each page shown by navigation is pushed onto a
 * stack, and going back pops it and republishes the page below. The type of the pressed node
 * decides the next page, and hotspots are resolved by id against the item tree or the 360 images.
 * Set vin, orderNumber and is360 before loadData, because hotspot, id and text lookups read the
 * lateinit manual that loadData's coroutine assigns.
 */
package qualaza.lamborghini.features.virtual_manual

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import qualaza.lamborghini.core.domain.entities.virtual_manual.VMItem
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManual
import qualaza.lamborghini.core.domain.entities.virtual_manual.VirtualManualNode
import qualaza.lamborghini.core.domain.entities.virtual_manual.alert.VMAlert
import qualaza.lamborghini.core.domain.entities.virtual_manual.icon_grid.VMIcon
import qualaza.lamborghini.core.domain.entities.virtual_manual.panorama.VMPanoramaHotspot
import qualaza.lamborghini.core.domain.repository.ownership.OwnershipRepository
import qualaza.lamborghini.core.domain.repository.virtual_manual.VirtualManualRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class VirtualManualViewModel @Inject constructor(
    private val virtualManualRepository: VirtualManualRepository,
    val ownershipRepository: OwnershipRepository
) : ViewModel() {

    var orderNumber : String = ""
    var vin : String = ""
    var is360 : Boolean = false
    private lateinit var virtualManual : VirtualManual
    private val _nodesToShow = MutableLiveData<List<VirtualManualNode>>()
    val nodesToShow: LiveData<List<VirtualManualNode>> = _nodesToShow
    /**
     * Each entry is one page's node list, and after navigation the last entry matches what
     * nodesToShow holds.
     */
    private var pagesStack : MutableList<List<VirtualManualNode>> = mutableListOf()

    fun loadData(isFromIDP: Boolean) {
        viewModelScope.launch {

            // The manual is read by VIN unless the call comes from IDP with a blank VIN, in which
            // case it is downloaded by order number and the first component of that result is
            // used; a null result throws through the !! operator.
            virtualManual = if (!isFromIDP){
                virtualManualRepository.getVirtualManual(vin)!!
            } else {
                if (vin.isNotBlank()) {
                    virtualManualRepository.getVirtualManual(vin)!!
                } else {
                    virtualManualRepository.downloadVirtualManualByOrderNumber(orderNumber).first!!
                }
            }

            // Only the first load seeds the stack, so a reload after navigating keeps the current
            // history; in 360 mode the first page holds just the first image.
            if (pagesStack.isEmpty()) {
                if (is360){
                    _nodesToShow.value = listOf(virtualManual.vm360!!.get360Images()[0])
                } else {
                    _nodesToShow.value = virtualManual.vm
                }

                pagesStack.add(_nodesToShow.value!!)
            }
        }
    }

    /**
     * Each handled branch pushes the page it shows so loadPreviousPage can return to it, null
     * pushes an empty page, and any other node type leaves page and stack unchanged.
     */
    fun loadNextPage(pressedItem: VirtualManualNode?) {
        when (pressedItem) {
            is VMItem -> {
                _nodesToShow.value = pressedItem.children
                pagesStack.add(pressedItem.children)
            }
            is VMAlert -> {
                _nodesToShow.value = pressedItem.texts
                pagesStack.add(pressedItem.texts)
            }
            is VMIcon -> {
                // The icon leads its texts, so an icon with two texts gives a three-node page.
                _nodesToShow.value = listOf(pressedItem.icon) + pressedItem.texts
                pagesStack.add(_nodesToShow.value!!)
            }
            is VMPanoramaHotspot -> {
                // The id is first matched to an item's content in the tree, then to a 360 image
                // with that id, and otherwise an empty page is shown.
                _nodesToShow.value = searchForVMItem(
                    virtualManual.vm,
                    pressedItem.referenceToOtherNodeId
                ) ?: (virtualManual.vm360?.getImageById(pressedItem.referenceToOtherNodeId)?.let { listOf(it) }
                    ?: listOf())
                pagesStack.add(_nodesToShow.value!!)
            }
            null -> {
                _nodesToShow.value = listOf()
                pagesStack.add(listOf())
            }
            else -> {
            }
        }
    }

    fun loadNextPageWithId(nodeId: String): VirtualManualNode? {
        return searchForVMItemWithId(virtualManual.vm, nodeId)
    }

    private fun searchForVMItemWithId(vmItems: List<VMItem>, itemID: String): VMItem? {
        for (item in vmItems) {
            if (item.id == itemID) {
                return item
            }

            // Depth-first, the subtree's match is returned if found, otherwise the loop continues
            // with the next sibling.
            return searchForVMItemWithId(item.children.filterIsInstance<VMItem>(), itemID) ?: continue
        }

        return null
    }

    // Only items that are the last node before content can match; their subtrees are not searched.
    private fun searchForVMItem(vmItems: List<VMItem>, itemID: String): List<VirtualManualNode>? {
        for (item in vmItems) {
            if (item.id == itemID && item.isLastNodeBeforeContent()) {
                return item.children
            }

            if (item.isLastNodeBeforeContent()) {
                continue
            }

            return searchForVMItem(item.children.filterIsInstance<VMItem>(), itemID) ?: continue
        }

        return null
    }

    fun submitSearchString(description: String) {
        // Queries under three characters clear the list, so "ab" shows nothing while "abs"
        // filters; results are not pushed onto the stack.
        _nodesToShow.value = if (description.length >= 3) searchVMItemsWithDescription(description) else listOf()
    }

    private fun searchVMItemsWithDescription(description: String): List<VirtualManualNode> {
        return getAllVMItem().filter { it.description.contains(description, ignoreCase = true) }
    }

    private fun getAllVMItem(): List<VMItem> {
        // Covers only two levels, the top-level items plus each one's direct item children, so
        // deeper items never match.
        return virtualManual.vm + virtualManual.vm.flatMap { it.children }.filterIsInstance<VMItem>()
    }

    /**
     * Pops the current page and shows the one beneath, or an empty list once the stack runs out.
     */
    fun loadPreviousPage() {
        if (pagesStack.isNotEmpty()) {
            pagesStack.removeLast()
        }

        if (pagesStack.isNotEmpty()) {
            _nodesToShow.value = pagesStack.last()
        } else {
            _nodesToShow.value = listOf()
        }
    }

    fun getOwnershipByVin(vin: String) = ownershipRepository.getOwnershipByVin(vin)

    fun downloadPanoramaImageForVirtualManualInIDP(panoramaUrl: String) {
        // The download runs without publishing any result to the view.
        viewModelScope.launch { virtualManualRepository.downloadPanoramaImageForVirtualManualInIDP(panoramaUrl) }
    }
}
