/*
 * Shows Squadra Corse technical contacts, each with a translated title and its email entries, and
 * passes a tapped email address to a callback. The adapter copies incoming items into its own
 * list, and updateDataSet replaces them and redraws everything. Each row is built from
 * item_squadra_corse by SquadraCorseCardViewHolder, which shows or hides the mail parts depending
 * on the entry's emails.
 */
package qualaza.lamborghini.features.dealers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.squadracorse.SquadraCorse
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.widgets.LamboTextView

class TechSquadraCorseAdapter(
    squadraCorseList: List<SquadraCorse>,
    private val onMailClickListener: (String) -> Unit
) : RecyclerView.Adapter<TechSquadraCorseAdapter.SquadraCorseViewHolder>() {

    /**
     * Filled from the constructor argument in init and refilled by updateDataSet. The caller's
     * list is never changed.
     */
    private var squadraCorseList: MutableList<SquadraCorse> = arrayListOf()
    init {
        this.squadraCorseList.addAll(squadraCorseList)
    }

    override fun getItemCount(): Int {
       return squadraCorseList.size
    }

    override fun onBindViewHolder(holder: SquadraCorseViewHolder, position: Int) {
        holder.bind(squadraCorseList[position])
    }

    /**
     * A null list keeps the current rows. Otherwise the rows are replaced in full.
     */
    fun updateDataSet(list: List<SquadraCorse>?) {
        list?.let {
            this.squadraCorseList.clear()
            squadraCorseList.addAll(it)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SquadraCorseViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_squadra_corse, parent, false)
        return SquadraCorseCardViewHolder(view)
    }

    abstract inner class SquadraCorseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        abstract fun bind(squadraCorse: SquadraCorse)
    }

    inner class SquadraCorseCardViewHolder(v: View) : SquadraCorseViewHolder(v) {
        private val txtTitle: LamboTextView = v.findViewById(R.id.txtTitle)
        private val txtName: LamboTextView = v.findViewById(R.id.txtName)
        private val txtMail :LamboTextView = v.findViewById(R.id.txtMail)
        private val imgMail :ImageView = v.findViewById(R.id.imgMail)


        override fun bind(squadraCorse: SquadraCorse) {
            txtTitle.text = translateKey(squadraCorse.title)

            // An entry with no email records hides both the address text and the mail icon.
            if(squadraCorse.email.isEmpty()) {
                txtMail.isVisible = false
                imgMail.isVisible = false
            }else {
                // recycled views may have been hidden by a previous item
                txtMail.isVisible = true
                // The icon shows only if at least one record has a non-empty address. For example,
                // one record with an empty email keeps the text visible but hides the icon.
                imgMail.isVisible = squadraCorse.email.any { it.email.isNotEmpty() }
                // Clears any listener left from the item this recycled view showed before, so a
                // tap never sends an earlier item's address.
                imgMail.setOnClickListener(null)
                // Each pass overwrites the name and address text, so the last record's values are
                // the ones shown. The click listener ends up sending the last record whose address
                // is non-empty.
                for (email in squadraCorse.email) {
                    if (email.email.isNotEmpty()) {
                        imgMail.setOnClickListener {
                            onMailClickListener.invoke(email.email)
                        }
                    }
                    txtName.text = translateKey(email.name)
                    txtMail.text = email.email
                }
            }
        }

    }
}
