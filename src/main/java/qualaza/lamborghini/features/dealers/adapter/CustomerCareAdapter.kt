/*
 * Shows one card per customer-care contact, with a translated country title, a phone number, the
 * list of service days and an optional email. Phone and mail taps are passed back through the two
 * constructor callbacks. The adapter keeps its own copy of the contacts. updateDataSet is the only
 * way to replace that copy and redraw the list.
 */
package qualaza.lamborghini.features.dealers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.customercare.CustomerCare
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.LamboTextView

class CustomerCareAdapter(
    customerCareList: MutableList<CustomerCare>,
    private val onPhoneClickListener: (CustomerCare) -> Unit,
    private val onMailClickListener: (CustomerCare) -> Unit
) : RecyclerView.Adapter<CustomerCareAdapter.CustomerCareViewHolder>() {

    /**
     * Copied from the constructor list, so later changes to the caller's list do not show until
     * updateDataSet is called.
     */
    private val customerCareValueDisplayed = mutableListOf<CustomerCare>().apply {
        addAll(customerCareList)
    }

    /**
     * The only concrete holder; onCreateViewHolder always builds this one, for every view type.
     */
    inner class CustomerCareCardViewHolder(v: View) : CustomerCareViewHolder(v) {
        private val txtTitle: LamboTextView = v.findViewById(R.id.txtTitle)
        private val txtPhone: LamboTextView = v.findViewById(R.id.txtPhone)
        private val imgPhone: ImageView = v.findViewById(R.id.imgPhone)
        private val txtHours: LamboTextView = v.findViewById(R.id.txtHours)
        private val txtMail: LamboTextView = v.findViewById(R.id.txtMail)
        private val imgMail: ImageView = v.findViewById(R.id.imgMail)
        private val divBottomSmall: View = v.findViewById(R.id.divBottomSmall)

        override fun bind(customerCare: CustomerCare) {

            txtTitle.text = customerCare.countryTitle.translateKey()

            //Phone Number
            txtPhone.text = customerCare.phoneNumber
            // Re-set on every bind so a recycled card reports the contact it currently shows.
            imgPhone.setOnClickListener {
                onPhoneClickListener.invoke(customerCare)
            }
            //Hours
            var hours = ""
            // Joins the translated day keys with newlines and no leading separator. For example,
            // two timetables whose days translate to "Mon" and "Tue" give "Mon\nTue". Only the day
            // is shown, and no timetables give an empty string.
            customerCare.timetables.forEach {
                hours += if (hours.isEmpty()) it.day.translateKey() else "\n" + it.day.translateKey()
            }
            txtHours.text = hours


            //Email
            if (customerCare.email.isNotEmpty()) {
                txtMail.text = customerCare.email
                txtMail.isVisible = true
                imgMail.isVisible = true
                divBottomSmall.isVisible = true
                imgMail.setOnClickListener {
                    onMailClickListener.invoke(customerCare)
                }
            } else {
                txtMail.isVisible = false
                imgMail.isVisible = false
                divBottomSmall.isVisible = false
            }
        }
    }

    abstract inner class CustomerCareViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(customerCare: CustomerCare)
    }

    override fun getItemCount(): Int {
        return customerCareValueDisplayed.size
    }

    override fun onBindViewHolder(holder: CustomerCareViewHolder, position: Int) {
        holder.bind(customerCareValueDisplayed[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerCareViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_customer_care, parent, false)
        return CustomerCareCardViewHolder(v)
    }

    fun updateDataSet(customerCareList: MutableList<CustomerCare>?) {
        // A null list is ignored and keeps the current rows. Otherwise the copy is replaced and
        // every row is rebound.
        if (customerCareList != null) {
            customerCareValueDisplayed.clear()
            customerCareValueDisplayed.addAll(customerCareList)
            notifyDataSetChanged()
        }
    }

}
