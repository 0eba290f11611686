/*
 * Shows a flat list of NewsUI items in three layouts: plain section headers, custom headers and
 * news cards. getItemViewType maps each item's newsType to a view type, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts the holder back and calls its bind
 * with the position. All holders read from the shared list field, which updateAdapter replaces
 * wholesale before redrawing. Card taps, bookmark toggles and pass or agenda buttons are reported
 * through the constructor callbacks; the last three are optional, and a tap is ignored when its
 * callback is null.
 */
package qualaza.lamborghini.features.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsType
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.databinding.ItemHeaderDynamicContentListBinding
import qualaza.lamborghini.databinding.NewsLamborghiniItemBinding
import qualaza.lamborghini.databinding.SimpleTextItemBinding
import qualaza.lamborghini.widgets.LamboImageView

class DynamicContentDatedListAdapter(
    private val onItemClicked: (NewsUI, LamboImageView) -> Unit,
    private val onSetFavourite: (NewsUI, Boolean) -> Unit,
    private val onPassClicked: ((PassUI) -> Unit)? = null,
    private val onAgendaClicked: ((PassUI) -> Unit)? = null,
    private val onRedeemPassClicked: ((NewsUI) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * updateAdapter fills this list with the caller's item references, so bookmark toggles mutate
     * the same NewsUI objects the caller holds. Later changes to the caller's list itself only
     * appear after the next update.
     */
    private var list: ArrayList<NewsUI> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            TYPE_HEADER -> ContentHeaderViewHolder(
                SimpleTextItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_CUSTOM_HEADER -> ItemHeaderViewHolder(
                ItemHeaderDynamicContentListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> ContentViewHolder(
                NewsLamborghiniItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        return holder
    }

    fun updateAdapter(newList: List<NewsUI>) {
        list.clear()
        list.addAll(newList)
        // No diff is computed, so every visible row is rebound after each update.
        notifyDataSetChanged()
    }

    /**
     * HEADER and CUSTOM_HEADER get their own layouts, and every other news type falls through to
     * the card layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = list[position]
        return when (item.newsType) {
            NewsType.HEADER -> TYPE_HEADER
            NewsType.CUSTOM_HEADER -> TYPE_CUSTOM_HEADER
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Recomputes the view type from the item so that each cast matches the holder kind created
        // for that type in onCreateViewHolder.
        when (getItemViewType(position)) {
            TYPE_HEADER -> (holder as ContentHeaderViewHolder).bind(position)
            TYPE_CUSTOM_HEADER -> (holder as ItemHeaderViewHolder).bind(position)
            else -> (holder as ContentViewHolder).bind(position)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Shows the filled bookmark for favourites and the outline icon otherwise.
     */
    private fun setBookmarkIcon(img: AppCompatImageView, isFavorite: Boolean) {
        img.setImageResource(if (isFavorite) R.drawable.ic_bookmark_white_fill else R.drawable.ic_bookmark)
    }

    inner class ContentViewHolder(val binding: NewsLamborghiniItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val ui = list[position]
            binding.newsDate.text = ui.date
            binding.newsTitle.text = ui.title
            binding.ivNews.resourceUrl = ui.newsImage
            setBookmarkIcon(binding.ivBookmark, ui.isFavourite)

            // Listeners are set again on every bind because recycled holders still carry listeners
            // from their previous position.
            itemView.setOnClickListener {
                onItemClicked(ui, binding.ivNews)
            }

            binding.ivBookmark.setOnClickListener {
                // Reads the item at click time instead of using the captured ui, then flips the
                // icon, the stored flag and the callback together. For example, false becomes
                // true, the filled icon appears, and onSetFavourite receives (item, true).
                val updateFavourite = !list[position].isFavourite
                setBookmarkIcon(binding.ivBookmark, updateFavourite)
                list[position].isFavourite = updateFavourite
                onSetFavourite(list[position], updateFavourite)

            }

            // Redeem takes precedence: the pass button is reused as a redeem button and the agenda
            // button is hidden, whatever pass or hasAgenda hold. The == true check treats null as
            // false.
            if (ui.isCanRedeemPass == true) {
                binding.showAgendaButton.visibility = View.GONE
                binding.showPassButton.visibility = View.VISIBLE
                binding.showPassButton.label = "redeem_pass_button"

                binding.showPassButton.setOnClickListener {
                    onRedeemPassClicked?.invoke(ui)
                }
            } else {
                // The pass button appears only when the item has a PassUI whose pass field is
                // non-null. The agenda button is decided separately below.
                if (ui.pass?.pass != null) {
                    binding.showPassButton.label = "show_ticket"
                    binding.showPassButton.visibility = View.VISIBLE
                    binding.showPassButton.setOnClickListener {
                        onPassClicked?.invoke(ui.pass)
                    }
                } else {
                    binding.showPassButton.visibility = View.GONE
                }
                if (ui.hasAgenda == true) {
                    binding.showAgendaButton.visibility = View.VISIBLE
                    binding.showAgendaButton.setOnClickListener {
                        // If the item has no PassUI, tapping the agenda button does nothing, even
                        // when hasAgenda is true.
                        ui.pass?.let { pass -> onAgendaClicked?.invoke(pass) }
                    }
                } else {
                    binding.showAgendaButton.visibility = View.GONE
                }
            }
        }
    }

    inner class ContentHeaderViewHolder(val binding: SimpleTextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // The check icon of this shared text row is always hidden for headers, and the label
            // is uppercased and set in bold Roboto.
            binding.imgChecked.visibility = View.GONE
            binding.txtItem.label = list[position].header
            binding.txtItem.setAllCaps(true)
            binding.txtItem.typeface =
                ResourcesCompat.getFont(binding.root.context, R.font.roboto_bold)
        }
    }

    inner class ItemHeaderViewHolder(val binding: ItemHeaderDynamicContentListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Custom headers always use black text, set on every bind.
            binding.txtHeader.label = list[position].header
            binding.txtHeader.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.black
                )
            )
        }
    }

    companion object {
        /**
         * These values are returned by getItemViewType and switched on in both onCreateViewHolder
         * and onBindViewHolder, so they only need to be distinct.
         */
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_CUSTOM_HEADER = 2
    }

}
