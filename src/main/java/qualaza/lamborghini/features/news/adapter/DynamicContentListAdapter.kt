/*
 * Shows a list of news items, inflating one row layout per item and filling in its date, title,
 * image and bookmark icon. The adapter keeps its own list, which updateAdapter replaces as a whole
 * before every row is rebound. Each row wires callbacks: a tap on the row reports the item, and
 * the bookmark toggles the item's isFavourite and reports the new value. The pass and agenda
 * buttons are shown or hidden from the item's flags. The pass, agenda and redeem callbacks are
 * optional, so their taps do nothing when they are null.
 */
package qualaza.lamborghini.features.news.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.LamboMaterialButton
import qualaza.lamborghini.widgets.LamboTextView

class DynamicContentListAdapter(
    private val onItemClicked: (NewsUI) -> Unit,
    private val onSetFavourite: (NewsUI, Boolean) -> Unit,
    private val onPassClicked: ((PassUI?) -> Unit)? = null,
    private val onAgendaClicked: ((PassUI) -> Unit)? = null,
    private val onRedeemPassClicked: ((NewsUI) -> Unit)? = null
) : RecyclerView.Adapter<DynamicContentListAdapter.ContentViewHolder>() {

    /**
     * Only updateAdapter changes this list, but it holds the caller's own NewsUI instances, so the
     * bookmark toggle's write to isFavourite is visible outside the adapter.
     */
    private var list = ArrayList<NewsUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.news_lamborghini_item, parent, false)
        return ContentViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) = holder.bind(position)

    override fun getItemCount(): Int = list.size

    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivBookmark: AppCompatImageView = itemView.findViewById(R.id.iv_bookmark)
        private val ivTitle: LamboTextView = itemView.findViewById(R.id.news_title)
        private val ivDate: LamboTextView = itemView.findViewById(R.id.news_date)
        private val ivNews: LamboImageView = itemView.findViewById(R.id.iv_news)
        private val ivPass: LamboMaterialButton = itemView.findViewById(R.id.show_pass_button)
        private val ivAgenda: LamboMaterialButton = itemView.findViewById(R.id.show_agenda_button)

        fun bind(position: Int) {
            // The item is captured at bind time for the row and button listeners, while the
            // bookmark listener rereads list[position] on every tap.
            val newsUI = list[position]
            ivDate.text = newsUI.date
            ivTitle.text = newsUI.title
            ivNews.resourceUrl = newsUI.newsImage
            setBookmarkIcon(ivBookmark, newsUI.isFavourite)
            itemView.setOnClickListener {
                onItemClicked(newsUI)
            }
            ivBookmark.setOnClickListener {
                // Toggle the favourite state of the item currently stored at this position
                val isFavourite = list[position].isFavourite.not()
                // The icon is swapped right away without a rebind, so the new state shows at once:
                // a tap on an unfavourited item sets the filled icon and reports true.
                setBookmarkIcon(ivBookmark, isFavourite)
                val item = list[position]
                item.isFavourite = isFavourite
                onSetFavourite.invoke(
                    item,
                    isFavourite
                )
            }
            // isCanRedeemPass is nullable, and only true takes this branch; null behaves like
            // false. This branch hides the agenda button and reuses the pass button with the
            // redeem label.
            if (newsUI.isCanRedeemPass == true) {
                ivAgenda.visibility = View.GONE
                ivPass.visibility = View.VISIBLE
                ivPass.label = "redeem_pass_button"
                ivPass.setOnClickListener {
                    onRedeemPassClicked?.invoke(
                        newsUI
                    )
                }
            } else {
                // The pass button shows only when the nested pass value is set. Label and
                // visibility are set again on every bind because a recycled holder may still hold
                // the redeem label or visibility from an earlier item.
                if (newsUI.pass?.pass != null) {
                    ivPass.label = "show_ticket"
                    ivPass.visibility = View.VISIBLE
                    ivPass.setOnClickListener { onPassClicked?.invoke(newsUI.pass) }
                } else {
                    ivPass.visibility = View.GONE
                }
                if (newsUI.hasAgenda == true) {
                    ivAgenda.visibility =
                        View.VISIBLE
                    ivAgenda.setOnClickListener {
                        // The agenda button can be visible while pass is null, and then a tap on
                        // it does nothing.
                        newsUI.pass?.let {
                            onAgendaClicked?.invoke(
                                it
                            )
                        }
                    }
                } else {
                    ivAgenda.visibility =
                        View.GONE
                }
            }
        }
    }

    private fun setBookmarkIcon(img: AppCompatImageView, isFavorite: Boolean) {
        img.setImageResource(if (isFavorite) R.drawable.ic_bookmark_white_fill else R.drawable.ic_bookmark)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAdapter(newList: List<NewsUI>) {
        // clear followed by addAll swaps the contents of the same list, and with no diffing
        // notifyDataSetChanged rebinds every visible row.
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }
}
