/*
 * A RecyclerView adapter that copies the given car list once, at construction, and binds each car
 * into an item_virtual_car row. Two mutable flags, shouldShowSendToDealer and isOnline, are read
 * on every bind. Callers change a flag and then call notifyDataSetChanged so the rows re-render.
 * Taps route to one of two callbacks depending on which view was touched.
 */
package qualaza.lamborghini.widgets.virtualcar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.virtualcar.VirtualCarEntity
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.LamboTextView

class VirtualCarWidgetAdapter(
    virtualCarList: List<VirtualCarEntity>,
    private val onSendClickListener: (VirtualCarEntity) -> Unit,
    private val onRecapClickListener: (VirtualCarEntity) -> Unit,
    showSendToDealer: Boolean = true,
) : RecyclerView.Adapter<VirtualCarWidgetAdapter.VirtualCarWidgetViewHolder>() {

    /**
     * Filled once in init; the new ArrayList holds its own references, so the item count does not
     * track later edits to the caller's list.
     */
    private var virtualCarsDisplayed: MutableList<VirtualCarEntity> = ArrayList()

    var shouldShowSendToDealer: Boolean = showSendToDealer

    var isOnline: Boolean = true

    /**
     * There is only one view type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VirtualCarWidgetViewHolder =
        VirtualCarViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_virtual_car, parent, false)
        )

    override fun onBindViewHolder(holder: VirtualCarWidgetViewHolder, position: Int) {
        holder.bind(virtualCarsDisplayed[position])
    }

    override fun getItemCount(): Int = virtualCarsDisplayed.size

    abstract inner class VirtualCarWidgetViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(virtualCar: VirtualCarEntity)
    }

    inner class VirtualCarViewHolder(v: View) : VirtualCarWidgetViewHolder(v) {
        private val txtCarName: LamboTextView = itemView.findViewById(R.id.txtCarName)
        private val txtYear: LamboTextView = itemView.findViewById(R.id.txtYear)
        private val txtSend: LamboTextView = itemView.findViewById(R.id.txtSend)
        private val imgSend: ImageView = itemView.findViewById(R.id.imgSend)
        private val imgCarOutline: LamboImageView = itemView.findViewById(R.id.imgCarOutline)
        private val imgNoConnection: LamboImageView = itemView.findViewById(R.id.imgNoConnection)
        private val left: View = itemView.findViewById(R.id.left)
        private val right: View = itemView.findViewById(R.id.right)

        override fun bind(virtualCar: VirtualCarEntity) {
            // If texts, eng or name is null, the whole chain yields null and the name text is set
            // to null.
            txtCarName.text = virtualCar.texts?.eng?.name?.uppercase()
            txtYear.text = virtualCar.year
            if (isOnline) {
                imgNoConnection.hide()
                imgCarOutline.show()
                imgCarOutline.resourceUrl = virtualCar.thumbnail
                // The send text and icon show only when the car allows sending and the flag is on.
                // For example, canSendToDealer true with the flag false gives INVISIBLE, which
                // keeps the layout space. The next statement is the same test written inverted.
                txtSend.visibility =
                    if (virtualCar.canSendToDealer && shouldShowSendToDealer) View.VISIBLE else View.INVISIBLE
                imgSend.visibility =
                    if (!virtualCar.canSendToDealer || !shouldShowSendToDealer) View.INVISIBLE else View.VISIBLE
            } else {
                imgNoConnection.show()
                imgCarOutline.hide()
                txtSend.hide()
                imgSend.hide()
            }
            // Listeners are set whether or not the controls are visible, so txtCarName and left
            // still fire the send callback while offline. Rebinding replaces them, so a recycled
            // row always reports its current car.
            imgSend.setOnClickListener { onSendClickListener(virtualCar) }
            txtSend.setOnClickListener { onSendClickListener(virtualCar) }
            txtCarName.setOnClickListener { onSendClickListener(virtualCar) }
            left.setOnClickListener { onSendClickListener(virtualCar) }
            imgCarOutline.setOnClickListener { onRecapClickListener(virtualCar) }
            right.setOnClickListener { onRecapClickListener(virtualCar) }
        }
    }

    /**
     * Runs after the initializer of virtualCarsDisplayed because that property is declared above
     * this block.
     */
    init {
        virtualCarsDisplayed.addAll(virtualCarList)
    }
}
