/*
 * Shows the garage screen as one RecyclerView list of mixed rows: owned cars, an add-car tile, a
 * block of past ownerships, headers and an emission disclaimer. The adapter keeps one list of
 * GarageRecyclerViewItem, which updateItems replaces as a whole. Each item's viewType id picks,
 * through GarageItemType.fromId, which of five inner view holders onCreateViewHolder builds. The
 * holders then read listItems by position and cast the item to the matching model class, so an
 * item's viewType must agree with its class. Tapping an owned car calls onItemClickListener with
 * its OwnershipUI, the same callback is handed to the past-ownerships list, and the add tile calls
 * onAddCarClickListener.
 */
package qualaza.lamborghini.ui.garage.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.data.appimages.getWidgetDynamicImageUrl
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.GarageAddLamborghiniWidgetBinding
import qualaza.lamborghini.databinding.GarageCarEmissionBinding
import qualaza.lamborghini.databinding.GarageHeaderBinding
import qualaza.lamborghini.databinding.GarageLamborghiniItemBinding
import qualaza.lamborghini.databinding.GaragePastOwnershipsBinding
import qualaza.lamborghini.ui.garage.model.GarageCarEmission
import qualaza.lamborghini.ui.garage.model.GarageHeader
import qualaza.lamborghini.ui.garage.model.GarageItemType
import qualaza.lamborghini.ui.garage.model.GarageOwnership
import qualaza.lamborghini.ui.garage.model.GaragePastOwnership
import qualaza.lamborghini.ui.garage.model.GarageRecyclerViewItem
import qualaza.lamborghini.widgets.common.WidgetAppSection
import qualaza.lamborghini.widgets.common.WidgetDynamicImage

class GarageAdapter(
    val context: Context,
    private val onItemClickListener: (OwnershipUI) -> Unit,
    private val onAddCarClickListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * The only data source for getItemCount, getItemViewType and every bind. It starts empty, so
     * the list shows no rows until updateItems is called.
     */
    private var listItems: List<GarageRecyclerViewItem> = emptyList()

    /**
     * The view type is the numeric id held by the item's viewType. onCreateViewHolder and
     * onBindViewHolder turn it back with GarageItemType.fromId, so id and enum must map both ways.
     */
    override fun getItemViewType(position: Int): Int = listItems[position].viewType.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        // Each GarageItemType value gets its own binding and holder. Layouts are inflated with
        // attachToParent false because RecyclerView attaches the row itself.
        return when (GarageItemType.fromId(viewType)) {

            GarageItemType.MY_LAMBORGHINI -> {
                val binding = GarageLamborghiniItemBinding.inflate(inflater, parent, false)
                MyLamborghiniViewHolder(binding)
            }

            GarageItemType.ADD_LAMBORGHINI -> {
                val binding = GarageAddLamborghiniWidgetBinding.inflate(inflater, parent, false)
                AddLamborghiniViewHolder(binding)
            }

            GarageItemType.PAST_LAMBORGHINI -> {
                val binding = GaragePastOwnershipsBinding.inflate(inflater, parent, false)
                PastOwnershipViewHolder(binding)
            }

            GarageItemType.HEADER -> {
                val binding = GarageHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }

            GarageItemType.CAR_EMISSION -> {
                val binding = GarageCarEmissionBinding.inflate(inflater, parent, false)
                CarEmissionViewHolder(binding)
            }
        }
    }


    /**
     * Stores the given list reference and redraws every row. There is no diffing, so each visible
     * row is bound again even when its item did not change.
     */
    fun updateItems(newList: List<GarageRecyclerViewItem>) {
        listItems = newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The type is worked out again from the position. Each cast below holds only because
        // onCreateViewHolder made the matching holder for that same type id.
        when (GarageItemType.fromId(getItemViewType(position))) {
            GarageItemType.MY_LAMBORGHINI ->
                (holder as MyLamborghiniViewHolder).bind(position)

            GarageItemType.ADD_LAMBORGHINI ->
                (holder as AddLamborghiniViewHolder).bind()

            GarageItemType.PAST_LAMBORGHINI ->
                (holder as PastOwnershipViewHolder).bind(position)

            GarageItemType.HEADER ->
                (holder as HeaderViewHolder).bind(position)

            GarageItemType.CAR_EMISSION ->
                (holder as CarEmissionViewHolder).bind(position)

            else -> {}
        }
    }

    override fun getItemCount() = listItems.size

    inner class MyLamborghiniViewHolder(val binding: GarageLamborghiniItemBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(position: Int) {
            val item = listItems[position] as GarageOwnership
            val ownership = item.ownershipUI

            // All four conditions must hold. getPrivacyInfo must be exactly false, so a null value
            // makes this false just as true does. Example: a new model year car that is
            // connectible and paired, with getPrivacyInfo null, takes the else branch.
            val isImageHighEnough =
                ownership.isNewModelYear() && ownership.getPrivacyInfo == false && !ownership.isPairingNotComplete()
                        && ownership.isConnectible

            val ownershipImage = ownership.getSelectedVehicleImage()

            // Rotation and URL come from the same selected image, so the picture and its
            // orientation stay consistent.
            binding.garageImageOwnership.imageRotation = ownershipImage.rotation
            binding.garageImageOwnership.resourceUrl = (ownershipImage.imageUrl)


            // A null model is passed as an empty string. The other arguments are passed as they
            // are.
            binding.garageLamborghiniCarLogo.setLogoOrTitle(
                ownership.model ?: "",
                ownership.modelType,
                ownership.genericModel,
                ownership.isSpecialCars(),
                ownership.orderNumber
            )

            // In this branch the year and status are hidden and the subtitle shows the
            // "accept_conditions_description" label at 14sp regular. The background and status
            // logic of the else branch is skipped here.
            if (isImageHighEnough) {
                binding.garageLamborghiniCarYear.gone()
                binding.garageLamborghiniCarStatus.gone()
                binding.garageOwnershipBackground.setNeedPairingBackground()
                binding.garageLamborghiniCarSubtitle.show()
                binding.garageLamborghiniCarSubtitle.label = ("accept_conditions_description")
                binding.garageLamborghiniCarSubtitle.setFontFamily(R.font.roboto_regular)
                binding.garageLamborghiniCarSubtitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f
                )
            } else {
                // The two-line limit with an end ellipsis is set only here. A recycled holder that
                // once ran this branch keeps these settings when it is later bound through the
                // first branch.
                binding.garageLamborghiniCarLogo.binding.carModelName.apply {
                    maxLines = 2
                    ellipsize = TextUtils.TruncateAt.END
                }
                // A null production year is shown as empty text.
                binding.garageLamborghiniCarYear.text = ownership.productionYear ?: ""
                // hasForceEnrollmentRequested is true only when force enrolment is enabled and the
                // task list is not empty. For example, enabled with null tasks gives false,
                // enabled with one task gives true, and disabled or null enablement gives false.
                binding.garageOwnershipBackground.setBackgroundCheckIDP(
                    needPairing = ownership.isPairingNotComplete(),
                    vin = ownership.vin,
                    idpBackground = ownership.dashboardBg,
                    modelType = ownership.modelType,
                    modelFamily = ownership.genericModel,
                    hasForceEnrollmentRequested =
                        if (ownership.isForceEnrolmentEnabled == true) ownership.forceEnrollmentTaskList?.isNotEmpty() == true else false
                )
                // The status decides which of status, year and subtitle are visible. IN_REVIEW
                // shows only the status with "review_label". ORDER shows the status and a subtitle
                // with the ownership header. Any other status shows only the year.
                when (ownership.status) {
                    OwnershipStatus.IN_REVIEW -> {
                        binding.garageLamborghiniCarStatus.apply {
                            label = ("review_label")
                            visibility = View.VISIBLE
                        }
                        binding.garageLamborghiniCarYear.visibility = View.GONE
                        binding.garageLamborghiniCarSubtitle.visibility = View.GONE
                    }


                    OwnershipStatus.ORDER -> {
                        // This is the same test as hasForceEnrollmentRequested above. When it
                        // holds, both keys are translated and joined with " - ". Otherwise the
                        // single key is assigned as the label.
                        if (ownership.isForceEnrolmentEnabled == true &&
                            ownership.forceEnrollmentTaskList?.isNotEmpty() == true
                        ) {
                            binding.garageLamborghiniCarStatus.label = (
                                translateKey("in_production_label") + " - " + translateKey(
                                    "enrollment_requested"
                                )
                            )
                        } else {
                            binding.garageLamborghiniCarStatus.label = ("in_production_label")
                        }
                        binding.garageLamborghiniCarStatus.visibility = View.VISIBLE
                        binding.garageLamborghiniCarYear.visibility = View.GONE
                        binding.garageLamborghiniCarSubtitle.visibility = View.VISIBLE
                        binding.garageLamborghiniCarSubtitle.label = (ownership.header)
                        binding.garageLamborghiniCarSubtitle.setFontFamily(R.font.roboto_regular)
                        binding.garageLamborghiniCarSubtitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            14f
                        )
                    }

                    else -> {
                        binding.garageLamborghiniCarStatus.visibility = View.GONE
                        binding.garageLamborghiniCarYear.visibility = View.VISIBLE
                        binding.garageLamborghiniCarSubtitle.visibility = View.GONE
                    }
                }
                // This runs after the status switch, so an unpaired car overrides whatever that
                // switch chose. Example: an ORDER car with pairing not complete gets its status
                // label set but then hidden, and its subtitle replaced. The subtitle reads
                // "enrollment_requested" at 12sp bold when force enrolment has tasks, otherwise
                // "start_your_pairing" at 14sp regular.
                if (ownership.isPairingNotComplete()) {
                    binding.garageLamborghiniCarStatus.visibility = View.GONE
                    binding.garageLamborghiniCarYear.visibility = View.GONE
                    binding.garageLamborghiniCarSubtitle.visibility = View.VISIBLE
                    if (ownership.isForceEnrolmentEnabled == true &&
                        ownership.forceEnrollmentTaskList?.isNotEmpty() == true
                    ) {
                        binding.garageLamborghiniCarSubtitle.label = (translateKey("enrollment_requested"))
                        binding.garageLamborghiniCarSubtitle.setFontFamily(R.font.roboto_bold)
                        binding.garageLamborghiniCarSubtitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            12f
                        )
                    } else {
                        binding.garageLamborghiniCarSubtitle.label = (translateKey("start_your_pairing"))
                        binding.garageLamborghiniCarSubtitle.setFontFamily(R.font.roboto_regular)
                        binding.garageLamborghiniCarSubtitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP,
                            14f
                        )
                    }
                }
            }

            // Consumption and emission appear only for users in Germany, and each only when its
            // text is non-empty. Example: in Germany, with consumption empty and emission set, the
            // layout and emission show and consumption stays hidden. Outside Germany, all three
            // are hidden.
            with(binding) {
                garageCarEmission.text = ownership.carEmission?.toHTML()
                garageCarEmission.isVisible =
                    !ownership.carEmission.isNullOrEmpty() && isUserCountryGermany()

                garageCarConsumption.text = ownership.carConsumption?.toHTML()
                garageCarConsumption.isVisible =
                    !ownership.carConsumption.isNullOrEmpty() && isUserCountryGermany()

                garageLayoutConsumption.isVisible = (
                        !ownership.carConsumption.isNullOrEmpty() ||
                                !ownership.carEmission.isNullOrEmpty()) &&
                        isUserCountryGermany()
            }

            // The listener is set again on each bind, so a recycled row reports the ownership it
            // now shows and not an earlier one.
            binding.root.setOnClickListener {
                onItemClickListener(ownership)
            }


        }
    }

    /**
     * Holds the add-car tile. Its image URL is looked up for the GARAGE section's add-ownership
     * widget. Only mainLay handles the tap, not the whole root view.
     */
    inner class AddLamborghiniViewHolder(val binding: GarageAddLamborghiniWidgetBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.imgAddLambo.resourceUrl = (
                getWidgetDynamicImageUrl(
                    WidgetAppSection.GARAGE,
                    WidgetDynamicImage.WIDGET_ADD_OWNERSHIP
                )
            )
            binding.mainLay.setOnClickListener { onAddCarClickListener() }
        }
    }

    /**
     * Holds the past-ownerships row. Its list and the shared click callback are passed to the
     * nested pastOwnershipRecyclerView, which renders them.
     */
    inner class PastOwnershipViewHolder(val binding: GaragePastOwnershipsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val pastOwnershipsItem: GaragePastOwnership =
                listItems[position] as GaragePastOwnership
            binding.pastOwnershipRecyclerView.updatePastOwnerships(
                pastOwnershipsItem.listOwnerships,
                onItemClickListener
            )
        }
    }

    inner class HeaderViewHolder(val binding: GarageHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The title and subtitle are stored as keys and run through translateKey before display.
         */
        fun bind(position: Int) {
            listItems[position].let {
                (it as GarageHeader).let { garageHeader ->
                    binding.garageHeaderTitle.text = translateKey(garageHeader.title)
                    binding.subheaderTitle.text = translateKey(garageHeader.subtitle)
                }
            }
        }
    }

    inner class CarEmissionViewHolder(val binding: GarageCarEmissionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The disclaimer and both labels are assigned as they are, without translateKey, unlike
         * the header row.
         */
        fun bind(position: Int) {
            listItems[position].let {
                (it as GarageCarEmission).let { carEmission ->
                    binding.emissionDisclaimer.text = carEmission.disclaimer
                    binding.tvCarConsumption.text = carEmission.consumtionLabel
                    binding.tvCarEmission.text = carEmission.emissionLabel
                }

            }
        }
    }

}
