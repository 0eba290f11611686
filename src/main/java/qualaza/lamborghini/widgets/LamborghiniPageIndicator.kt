/*
 * Shows a horizontal row of numbered page markers in a RecyclerView and highlights the current
 * page. The currentPage, numberOfPages and color setters push each change into the nested Adapter.
 * The Adapter stores the page list, the current page and the color, and rebinds every item on each
 * change. ViewHolder.bind styles each marker by comparing its number with the current page.
 * Initial values come from XML attributes, with 1 as the default for both counts and white as the
 * default color.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.ScreenUtils

class LamborghiniPageIndicator(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    /**
     * Declared before the properties whose setters call it.
     */
    private val pageAdapter= Adapter()
    var currentPage: Int = 1
        set(value) {
            field = value
            pageAdapter.setCurrentPage(value)
        }

    var numberOfPages: Int = 1
        set(value) {
            field = value
            pageAdapter.setNumberOfPage(value)
        }


    var color: Int = resources.getColor(R.color.white, null)
        set(value) {
            field = value
            pageAdapter.setPageColor(value)
        }

    init {
        val v = inflate(context, R.layout.lamborghini_page_indicator, this)
        val pageIndicator = v.findViewById<RecyclerView>(R.id.page_indicator)
        pageIndicator.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL, false)
        pageIndicator.adapter = pageAdapter

        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.LamborghiniPageIndicator, 0, 0)
        // Pages are set before the current page because setCurrentPage ignores values above the
        // list size. If a current page of 3 were read first, the still-empty list would reject it
        // and the adapter would keep 1.
        numberOfPages = typedArray.getInteger(1, 1)
        currentPage = typedArray.getInteger(0, 1)
        // Read as a raw int and passed to the adapter as a color int.
        color = typedArray.getInt(2, resources.getColor(R.color.white, null))
        typedArray.recycle()


    }

    /**
     * Adapter showing one numbered pedestal per page.
     */
    class Adapter():
        RecyclerView.Adapter<Adapter.ViewHolder>()
    {


        /**
         * Holds 1..numberOfPage. Each entry is both an item and the number that item displays.
         */
        private val pageNumber: MutableList<Int> = mutableListOf()
        private var currentPage = 1
        /**
         * Replaced through setPageColor during the outer view's init.
         */
        private var pageColor = R.color.white
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val layoutInflater = LayoutInflater.from(viewGroup.context)
            val view = layoutInflater.inflate(R.layout.lambo_indicator_item_current, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // Reset on every bind: the width wraps the marker and the height fills the row.
            viewHolder.itemView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            viewHolder.bind(pageNumber[position], currentPage, pageColor )
        }

        override fun getItemCount(): Int {
            return pageNumber.size
        }

        fun setNumberOfPage(numberOfPage: Int){
            pageNumber.clear()
            // A count of 0 or less gives an empty range, so no markers are shown.
            pageNumber.addAll( 1..numberOfPage)
            notifyDataSetChanged()
        }

        fun setPageColor(color: Int ){
            pageColor = color
            notifyDataSetChanged()
        }

        fun setCurrentPage(currentPage: Int){
            // Only an upper bound is checked. Page 0 or a negative page is stored, and then no
            // marker matches, so all markers take the 0.3 style. The outer currentPage keeps a
            // rejected value even though the adapter ignores it.
            if(currentPage <= pageNumber.size) {
                this.currentPage = currentPage
                notifyDataSetChanged()
            }
        }

        /**
         * Provides the view for an item in the list.
         */
        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)  {
            private val txtPageNumber: LamboTextView = itemView.findViewById(R.id.txtPageNumber)
            private val imvPedestal: ImageView = itemView.findViewById(R.id.imvPedestal)

            fun bind(pageNumber: Int, currentPageNumber: Int, pageColorInt: Int) {
                txtPageNumber.text = pageNumber.toString()
                txtPageNumber.setTextColor(pageColorInt)
                imvPedestal.setColorFilter(pageColorInt)
                val selectedText = txtPageNumber.layoutParams as ConstraintLayout.LayoutParams
                // Every branch sets alpha, bottom margin and text size, because recycled holders
                // keep their previous values. Example with page 3 of 5: marker 3 gets full alpha,
                // text size font_space_10 and a margin of (-4).dpi. Markers 1 and 2 get 0.7, and
                // markers 4 and 5 get 0.3.
                when(pageNumber){
                    currentPageNumber -> {
                        imvPedestal.alpha = 1f
                        selectedText.setMargins(0,0,0,with(ScreenUtils) { (-4).dpi })
                        txtPageNumber.alpha = 1f
                        txtPageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.font_space_10))
                    }
                    in 1..currentPageNumber -> {
                        // pages before the current one
                        imvPedestal.alpha = 0.7f
                        // Only numbers below the current page reach this branch, since the equal
                        // case matched first.
                        selectedText.setMargins(0,0,0,with(ScreenUtils) { (2).dpi })
                        txtPageNumber.alpha = 0.7f
                        txtPageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.font_space_6))
                    }
                    else -> {
                        // remaining pages
                        imvPedestal.alpha = 0.3f
                        selectedText.setMargins(0,0,0,with(ScreenUtils) { (2).dpi })
                        txtPageNumber.alpha = 0.3f
                        txtPageNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(R.dimen.font_space_6))
                    }
                }
             }

        }

    }
}
