/*
 * Displays about-you categories in a RecyclerView and reports taps on a row to the callback given
 * at construction. updateAdapter replaces the adapter's own list copy and redraws every row. Each
 * bind reads that list by position.
 */
package qualaza.lamborghini.ui.widget.edit_profile.account.about_you

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.databinding.AboutYouCategoryItemBinding

class EditProfileAboutYouCategoryAdapter(
    private val onAboutYouCategoryItemClick: (AboutYouCategoryItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val list: ArrayList<AboutYouCategoryItem> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            AboutYouCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EditProfileAboutYouCategoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as EditProfileAboutYouCategoryViewHolder).bind(position)
    }

    fun updateAdapter(aboutYouCategoryItemList: List<AboutYouCategoryItem>) {
        list.clear()
        list.addAll(aboutYouCategoryItemList)
        // A full refresh, since no per-item change information is computed.
        notifyDataSetChanged()
    }

    inner class EditProfileAboutYouCategoryViewHolder(
        val binding: AboutYouCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val item = list[position]
            binding.tvAboutYouCategoryTitle.label = (item.categoryTitle.title)
            binding.tvAboutYouCategoryValue.label = (item.categoryValue)
            binding.ivAboutYouCategoryImage.setBackgroundResource(item.categoryImage)
            // The item is captured at bind time, so a tap reports the row's data as of its last
            // bind.
            binding.root.setOnClickListener {
                onAboutYouCategoryItemClick(item)
            }
        }
    }
}
