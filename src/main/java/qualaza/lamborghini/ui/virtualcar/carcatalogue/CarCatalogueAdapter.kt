/*
 * Lists car families, and each row has a cover image and a nested vertical list of models fed to a
 * fresh CarModelAdapter on every bind. At most one row is open at a time. itemSelected holds the
 * open row's position, tapping a cover stores the new position and rebinds all rows, and bind
 * checks itemSelected to decide whether a row shows its models and close button. onMenuOpened
 * reports the open or closed state to the owner, and model taps go straight to
 * onModelClickListener.
 */
package qualaza.lamborghini.ui.virtualcar.carcatalogue

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import qualaza.lamborghini.core.presentation.model.news.CarCatalogueFamilyUI
import qualaza.lamborghini.core.presentation.model.news.CarsCatalogCarUI
import qualaza.lamborghini.databinding.CarCatalogueItemBinding

/**
 * Adapter that shows the car families of the car catalogue in a recyclerview.
 * Each family item also sets up its own list of car models.
 */


class CarCatalogueAdapter(
  private val onModelClickListener: (carItem: CarsCatalogCarUI) -> Unit,
  private val onMenuOpened: (Boolean) -> Unit,
) : RecyclerView.Adapter<ViewHolder>() {
  private val listItems = mutableListOf<CarCatalogueFamilyUI>()
  /**
   * Holds only the adapter made by the most recent bind, since each bind replaces it.
   */
  private var carModelAdapter: CarModelAdapter? = null

  inner class CarCatalogueItemViewHolder(val binding: CarCatalogueItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(position: Int) {
      val carFamilyItem = listItems[position]
      binding.coverCarImage.resourceUrl = (carFamilyItem.image)

      val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
      binding.carCatalogueModels.layoutManager = layoutManager
      carModelAdapter = CarModelAdapter(
        onModelClickListener,
      )
      binding.carCatalogueModels.adapter = carModelAdapter

      // A family with a null familyCar leaves the new model list empty.
      carFamilyItem.familyCar?.let { carModelAdapter?.updateItems(it) }

      binding.coverCarImage.setOnClickListener {
        // Example: tapping row 2 sets itemSelected to 2, and the full rebind opens row 2 and
        // closes the row that was open before.
        itemSelected = position
        notifyDataSetChanged()
      }

      // The open state applies only to the selected row and every other row is closed;
      // onMenuOpened fires on the selected row's bind, or on each bind when nothing is selected.
      if (itemSelected == position) {
        binding.layoutmodels.visibility = View.VISIBLE
        binding.closeButton.visibility = View.VISIBLE
        // An open row shifts its cover 630 to the left. Closed rows reset it to 0, which recycled
        // views need.
        binding.coverCarImage.translationX = -630f
        onMenuOpened(true)
      }
      else {
        binding.layoutmodels.visibility = View.GONE
        binding.closeButton.visibility = View.GONE
        binding.coverCarImage.translationX = 0f
        if (itemSelected == -1) onMenuOpened(false)
      }
      // Closing updates only this row's views and resets itemSelected without a rebind, so later
      // binds treat every row as closed.
      binding.closeButton.setOnClickListener {
          binding.layoutmodels.visibility = View.GONE
          binding.closeButton.visibility = View.GONE
          binding.coverCarImage.translationX = 0f
          itemSelected = -1
          onMenuOpened(false)
      }
    }
  }

  /**
   * -1 means no row is open; any other value is the adapter position of the open row.
   */
  var itemSelected : Int = -1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

    val binding: CarCatalogueItemBinding =
        CarCatalogueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CarCatalogueItemViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    (holder as CarCatalogueAdapter.CarCatalogueItemViewHolder).bind(position)
  }

  override fun getItemCount(): Int = listItems.size

  @SuppressLint("NotifyDataSetChanged")
  fun updateItems(newList: List<CarCatalogueFamilyUI>) {
    listItems.clear()
    listItems.addAll(newList)
    notifyDataSetChanged()
  }
}
