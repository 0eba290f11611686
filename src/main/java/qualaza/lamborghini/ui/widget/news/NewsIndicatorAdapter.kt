/*
 * Shows a row of numbered indicator items, one per list entry, where only the item at the chosen
 * position shows its progress view. setProgressPosition stores that position and rebinds every
 * item. bind hides the progress view on all other items, clears its progress, labels each item
 * with its one-based number and applies the three colour resources given to the constructor.
 */
package qualaza.lamborghini.ui.widget.news

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.NewsIndicatorItemBinding

class NewsIndicatorAdapter(
    private val context: Context,
    private val progressColorRes: Int,
    private val progressTextColorRes: Int,
    private val fillColorRes: Int,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var list: List<Int> = listOf()
    /**
     * -1 matches no position, so no progress view is visible until setProgressPosition is called.
     */
    private var currentVisiblePosition = -1

    fun setProgressPosition(p: Int) {
        currentVisiblePosition = p
        // Rebinds all items, so the previously chosen item hides its progress view as well.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            NewsIndicatorItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return NewsIndicatorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NewsIndicatorViewHolder).bind(position)
    }

    /**
     * The item count comes from the size of the list passed to updateAdapter.
     */
    override fun getItemCount() = list.size

    fun updateAdapter(newList: List<Int>) {
        this.list = newList
    }

    inner class NewsIndicatorViewHolder(val binding: NewsIndicatorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            with(binding) {
                progressView.isVisible = currentVisiblePosition == position
                // Cleared on every bind, so a recycled item starts from zero progress.
                progressView.setProgress(0, false)
                // One-based label, e.g. position 0 shows "1" and position 2 shows "3".
                progressView.setCenterText((position + 1).toString())
                progressView.setProgressColorRes(progressColorRes)
                progressView.setProgressTextColorRes(progressTextColorRes)
                progressView.setFillColorRes(fillColorRes)
            }
        }
    }

}
