/*
 * Shows a list of virtual cars in a RecyclerView, one row per VirtualCarEntity. The owner pushes
 * data in through updateItems, which replaces the whole list and rebinds every row.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder hands the position to the
 * holder. The holder reads listItems and wires the four caller-supplied click callbacks to that
 * row's car.
 */
package qualaza.lamborghini.ui.virtualcar.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.utils.isUserCountryGermany
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.databinding.VirtualCarItemBinding

class VirtualCarAdapter(
  val context: Context,
  private val onEditClickListener: (carItem: VirtualCarEntity) -> Unit,
  private val onRecapCarClickListener: (carItem: VirtualCarEntity) -> Unit,
  private val onDeleteCarClickListener: (carItem: VirtualCarEntity) -> Unit,
  private val onSendCarClickListener: (carItem: VirtualCarEntity) -> Unit,
  private val shouldShowSendToDealer: Boolean
) : RecyclerView.Adapter<ViewHolder>() {

  /**
   * Changed only by updateItems. It is the adapter's own list, so clearing it does not touch the
   * list a caller passed in.
   */
  private val listItems = mutableListOf<VirtualCarEntity>()
  @SuppressLint("NotifyDataSetChanged")
  fun updateItems(newList: List<VirtualCarEntity>) {
    listItems.clear()
    listItems.addAll(newList)
    notifyDataSetChanged()

  }

  inner class VirtualCarItemViewHolder(val binding: VirtualCarItemBinding) : RecyclerView.ViewHolder(binding.root) {

    @SuppressLint("SetTextI18n")
    fun bind(position: Int) {
      // obtaining the car data
      val carItem = listItems[position]

      binding.imgVirtualCar.resourceUrl = (carItem.thumbnail)

      binding.virtualCarItemBackground.setCustomBackground(R.drawable.virtual_car_background, R.color.dark_black)
      // setting car logo
      binding.layoutCarLogo.setLogoOrTitle(carItem.texts?.eng?.name?.uppercase() ?: "", carItem.modelType, carItem.genericModel)
      binding.layoutCarLogo.setTitleGravity(GravityCompat.START)

      // The send action appears only when the car allows it and the adapter was built with
      // shouldShowSendToDealer. The else branch matters because a recycled row may still be
      // visible from an earlier car.
      if (carItem.canSendToDealer && shouldShowSendToDealer) {
        binding.txtSendToDealer.visibility = View.VISIBLE
        binding.txtSendToDealer.setOnClickListener {
          onSendCarClickListener(carItem)
        }
      } else {
        binding.txtSendToDealer.visibility = View.GONE
      }

      // Listeners are set on every bind, so a reused holder reports the car it now shows and not
      // the one it showed before.
      binding.imgEditCar.setOnClickListener {
        onEditClickListener(carItem)
      }

      binding.imgDeleteCar.setOnClickListener {
        onDeleteCarClickListener(carItem)
      }

      binding.root.setOnClickListener {
        onRecapCarClickListener(carItem)
      }

      binding.tvVirtualCarEmission.text = carItem.carEmission?.toHTML()
      // The text is set even when hidden. The line shows only for a German user country with
      // non-empty text, so an empty carEmission stays GONE.
      binding.tvVirtualCarEmission.visibility = if (isUserCountryGermany() && !carItem.carEmission.isNullOrEmpty()) View.VISIBLE else View.GONE

      binding.tvVirtualCarConsumption.text = carItem.carConsumption?.toHTML()
      binding.tvVirtualCarConsumption.visibility = if (isUserCountryGermany() && !carItem.carConsumption.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding: VirtualCarItemBinding = VirtualCarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return VirtualCarItemViewHolder(binding)
  }

  /**
   * The cast holds because onCreateViewHolder only ever creates VirtualCarItemViewHolder.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    (holder as VirtualCarItemViewHolder).bind(position)
  }

  override fun getItemCount(): Int = listItems.size

}
