/*
 * A RecyclerView adapter that shows a list of place predictions in one of two row layouts, fixed
 * for the adapter's lifetime by showFavourites. setNewDataSource stores the caller's list in
 * reverse order and redraws every row. Each holder reads googleDataSource by position when it
 * binds. A tap on any row goes to callback.onClick. In the favourite layout, the bookmark icon
 * sends the row's position, place id, name, address and current favourite flag to
 * addFavouritePlace, and the icon is hidden when isE2EAvailable is false.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.e2e_navigation.search_poi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.model.network.GooglePlacePredictions
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.LamboTextView

class E2ESearchPlaceAdapter(
    private val showFavourites : Boolean,
    private val isE2EAvailable: Boolean,
    private val callback: E2ESearchInterface): RecyclerView.Adapter<E2ESearchPlaceAdapter.E2EViewHolder>() {


    /**
     * Holds the rows in display order, which is the reverse of the list passed in. It starts
     * empty, so getItemCount returns 0 until setNewDataSource is called.
     */
    private var googleDataSource : List<GooglePlacePredictions> = emptyList()
    
    /**
     * Receives row events. The adapter does not change googleDataSource in response to either
     * call.
     */
    interface E2ESearchInterface {
        fun onClick(item: GooglePlacePredictions)
        fun addFavouritePlace(position: Int,googlePlaceId: String?, name: String?, address: String?, isFavourite : Boolean)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): E2EViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is ignored, so every row created by one adapter uses the same holder class.
        return if (showFavourites)
            E2EFavouriteViewHolder(inflater.inflate(R.layout.e2e_favourite_km, parent, false))
        else
            E2ESearchItem(inflater.inflate(R.layout.e2e_search_item, parent, false))
    }

    override fun onBindViewHolder(holder: E2EViewHolder, position: Int) {
       holder.bind(position)
    }

    override fun getItemCount(): Int {
        return googleDataSource.size
    }


    fun setNewDataSource(googleDataSource: List<GooglePlacePredictions>){
        // For example, the input [A, B, C] shows C at position 0 and A at position 2.
        // notifyDataSetChanged rebinds all rows, because no diff is computed.
        this.googleDataSource = googleDataSource.reversed()
        notifyDataSetChanged()
    }


    inner class E2ESearchItem(private val mView: View):E2EViewHolder(mView){
        private val poiName: LamboTextView = mView.findViewById(R.id.poiName)
        private val poiAddress : LamboTextView = mView.findViewById(R.id.poiAddress)
        private val kilometers : LamboTextView = mView.findViewById(R.id.kilometers)
        private val imgClock : LamboImageView = mView.findViewById(R.id.imgClock)
        override fun bind(position: Int) {
            val data = googleDataSource[position]
            // The clock icon appears only on rows whose isFavourite is true.
            if (data.isFavourite){
                imgClock.show()
            }else{
                imgClock.gone()
            }

            // When structuredFormatting is null, the name and address are not assigned here and
            // keep the text the view last held.
            data.structuredFormatting?.let {
                poiName.text = it.poiName
                poiAddress.text = it.poiAddress
            }
            kilometers.text = data.distance
            mView.setOnClickListener {
                callback.onClick(googleDataSource[position])
            }
        }

    }

    inner class E2EFavouriteViewHolder(private val mView: View):E2EViewHolder(mView){
        private val poiName: LamboTextView = mView.findViewById(R.id.poiName)
        private val poiAddress : LamboTextView = mView.findViewById(R.id.poiAddress)
        private val kilometers : LamboTextView = mView.findViewById(R.id.kilometers)
        private val ivBookmark : ImageView = mView.findViewById(R.id.ivIcon)
        override fun bind(position: Int) {
            val data = googleDataSource[position]
            // The name is assigned only when it is non-null, while the address below falls back to
            // an empty string.
            data.structuredFormatting?.let {
                it.poiName?.let { s -> poiName.text = s }
            }

            poiAddress.text = data.structuredFormatting?.poiAddress ?: ""
            
            kilometers.text = data.distance


            ivBookmark.setImageResource(
                if (data.isFavourite) R.drawable.ic_bookmark_black_fill
                else R.drawable.ic_bookmark_border_black
            )
            mView.setOnClickListener {
                callback.onClick(data)
            }

            ivBookmark.setOnClickListener {
                // A missing name or address is sent as an empty string. The flag sent is the value
                // before any toggle, so the receiver decides the new state.
                callback.addFavouritePlace(position,data.place_id,data.structuredFormatting?.poiName ?:"",data.structuredFormatting?.poiAddress ?: "",data.isFavourite)
                ivBookmark.setImageResource(
                    if (data.isFavourite) R.drawable.ic_bookmark_black_fill
                    else R.drawable.ic_bookmark_border_black
                )
            }

            // The bookmark is set to GONE only on this branch.
            if (!isE2EAvailable)
                ivBookmark.visibility = View.GONE
        }

    }

    /**
     * Common base that lets onCreateViewHolder return either layout. It is inner so that
     * subclasses can read the adapter's googleDataSource.
     */
    abstract inner class E2EViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(position: Int)
    }

}
