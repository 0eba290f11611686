/*
 * Feeds news items to a RecyclerView laid out by a StaggeredGridLayoutManager, cycling through
 * groups of four positions: one full-span vertical card, one wide horizontal card, then two
 * half-width cards. getItemViewType chooses the inflated layout by position. onBindViewHolder then
 * resizes each cell through its staggered-grid layout params, and the inner holder fills text,
 * image and click from the current list. updateAdapter swaps the whole list and redraws every row.
 * Lists of two or three items get special sizing.
 */
package qualaza.lamborghini.ui.widget.news

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.LamboTextView

class NewsHomeAdapter (
    val context: Context,
    val onItemClicked: (newsUI: NewsUI, imageView: LamboImageView) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only read while binding, so a change appears once rows are rebound, for example after
     * updateAdapter.
     */
    var isOnline: Boolean = true
    private var listNews: List<NewsUI> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // HORIZONTAL and HALF both inflate the horizontal item layout; only the sizes set in
        // onBindViewHolder tell them apart.
        return when (NewsCardType.fromId(viewType)) {
            NewsCardType.VERTICAL -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_vertical, parent, false)
                NewsViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_news_horizontal, parent, false)
                NewsViewHolder(view)
            }
        }
    }

    // Every fourth item (or every item when there are two) is shown as a full-width vertical card
    override fun getItemViewType(position: Int): Int {
        return when {
            position % 4 == 0 || listNews.size == 2 -> NewsCardType.VERTICAL
            position % 4 == 1 -> NewsCardType.HORIZONTAL
            else -> NewsCardType.HALF
        }.typeId

    }

    override fun getItemCount(): Int {
        return listNews.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast assumes a StaggeredGridLayoutManager; any other layout manager makes it throw
        // ClassCastException.
        val layoutParams =
            holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams

        // Worked sizes: with five items, position 0 spans the full row, 1 gets the space_312
        // width, 2 and 3 get space_156, and 4 spans again. With exactly three, 1 and 2 both get
        // space_156. With two, both span the full row.
        when {
            position % 4 == 0 || listNews.size == 2 -> {
                layoutParams.isFullSpan = true
            }
            position % 4 == 1 && listNews.size != 3 -> {
                layoutParams.width = context.resources.getDimension(R.dimen.space_312).toInt()
                layoutParams.height = context.resources.getDimension(R.dimen.space_152).toInt()
                layoutParams.marginEnd = context.resources.getDimension(R.dimen.space_8).toInt()
                layoutParams.bottomMargin = context.resources.getDimension(R.dimen.space_4).toInt()
            }
            position % 4 == 2 && listNews.size != 3 ||
                    position % 4 == 3 && listNews.size != 3 ||
                    position % 4 == 2 && listNews.size == 3 -> {
                layoutParams.width = context.resources.getDimension(R.dimen.space_156).toInt()
                layoutParams.height = context.resources.getDimension(R.dimen.space_152).toInt()
                layoutParams.marginEnd = context.resources.getDimension(R.dimen.space_8).toInt()
                layoutParams.topMargin = context.resources.getDimension(R.dimen.space_4).toInt()
            }
            position % 4 == 1 && listNews.size == 3 -> {
                layoutParams.width = context.resources.getDimension(R.dimen.space_156).toInt()
                layoutParams.height = context.resources.getDimension(R.dimen.space_152).toInt()
                layoutParams.marginEnd = context.resources.getDimension(R.dimen.space_8).toInt()
                layoutParams.bottomMargin = context.resources.getDimension(R.dimen.space_4).toInt()
            }
        }
        (holder as NewsViewHolder).bind(position)
    }

    fun updateAdapter(newList: List<NewsUI>) {
        listNews = newList
        // The whole list is swapped and every row rebound, so there is no per-item change
        // animation.
        notifyDataSetChanged()
    }

    private fun setBookmarkIcon(img: AppCompatImageView, isFavorite: Boolean) {
        if (isFavorite) {
            img.setImageResource(R.drawable.ic_bookmark_white_fill)
        } else {
            img.setImageResource(R.drawable.ic_bookmark)
        }
    }

    inner class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var ivNews: LamboImageView = itemView.findViewById(R.id.iv_news)
        private var tvDate: LamboTextView = itemView.findViewById(R.id.tv_date_news)
        private var tvTitle: LamboTextView = itemView.findViewById(R.id.tv_news_title)
        private var ivBookmark: AppCompatImageView = itemView.findViewById(R.id.iv_bookmark)

        fun bind(position: Int) {
            val item = listNews[position]
            // Hidden for every item before branching; nothing in this adapter shows it again.
            ivBookmark.visibility = View.GONE
            if (item.id != -1) {
                tvDate.text = item.date
                tvTitle.text = item.title

                // When offline, the URL is cleared and the image area gets offline_color as its
                // background instead of loading newsImage.
                if(isOnline) {
                    ivNews.resourceUrl = (item.newsImage)
                } else {
                    ivNews.resourceUrl = (null)
                    ivNews.setBackgroundColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.offline_color
                        )
                    )
                }

                setBookmarkIcon(ivBookmark, item.isFavourite)
                itemView.setOnClickListener {
                    // The caller gets the card's image view along with the item.
                    onItemClicked(item, ivNews)
                }
            } else {
                // Id -1 marks an entry drawn from the local drawable widgetImage. The listener is
                // cleared because a recycled holder may still carry the previous item's click.
                itemView.setOnClickListener(null)
                ivNews.setImageResource(item.widgetImage)
                tvDate.text = item.date
                tvTitle.text = item.title
            }
        }
    }
}
