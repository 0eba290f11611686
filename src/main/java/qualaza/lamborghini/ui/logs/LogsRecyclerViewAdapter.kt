/*
 * Shows log files as rows, each with a checkbox, the file name and its last-modified time. Each
 * row writes its checkbox state straight back into its FileItem. This makes the list passed in
 * also the selection state that its owner reads later. Tapping a row goes to the item callback. A
 * checkbox click goes to the separate View listener, which fires in addition to that state write.
 */
package qualaza.lamborghini.ui.logs

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.R
import java.util.Date

class LogsRecyclerViewAdapter(
    private val files: List<FileItem>,
    private val onCheckLintener: View.OnClickListener,
    private val onClickListener: (FileItem) -> Unit
) : RecyclerView.Adapter<LogsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_logfile, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions outside the list are skipped, so such a row keeps whatever its recycled views
        // last showed.
        if (position in 0..files.lastIndex) {
            holder.bind(files[position])
        }
    }

    override fun getItemCount(): Int = files.size

    inner class ViewHolder(val binding: View) : RecyclerView.ViewHolder(binding) {
        private val checkBox = binding.findViewById<CheckBox>(R.id.checkBox_selection_layout_item_logfile)
        private val title = binding.findViewById<TextView>(R.id.textView_title_layout_item_logfile)
        private val subtitle = binding.findViewById<TextView>(R.id.textView_subtitle_layout_item_logfile)

        fun bind(item: FileItem) {
            title.text = item.file.name
            val lastModificationDate = Date(item.file.lastModified())
            // The pattern uses a 24-hour clock, so a modification at 3:05:09 pm shows as
            // "15:05:09".
            subtitle.text = "Until ${DateFormat.format("yyyy-MM-dd HH:mm:ss", lastModificationDate)}"
            // The old listener is detached first because this holder may be recycled. Otherwise,
            // setting isChecked would fire it and write this item's state into the previously
            // bound item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isSelected
            checkBox.setOnCheckedChangeListener {_, newState ->
                item.isSelected = newState
            }
            checkBox.setOnClickListener(onCheckLintener)
            binding.setOnClickListener {
                onClickListener(item)
            }
        }
    }
}
