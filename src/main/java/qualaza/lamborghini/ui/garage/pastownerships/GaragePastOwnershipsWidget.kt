/*
 * Shows past ownerships in a horizontally scrolling list that owns its adapter. Callers pass each
 * new list and click handler through `updatePastOwnerships`.
 */
package qualaza.lamborghini.ui.garage.pastownerships

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qualaza.lamborghini.core.presentation.model.ownership.OwnershipUI

class GaragePastOwnershipsWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val pastOwnershipsAdapter = PastOwnershipsAdapter()

    init {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }

        adapter = pastOwnershipsAdapter
    }

    fun updatePastOwnerships(
        list: List<OwnershipUI>,
        onItemClickListener: (OwnershipUI) -> Unit
    ) {
        // The adapter reads its listener when a row is clicked, so the new handler also applies to
        // rows that are already bound.
        pastOwnershipsAdapter.setOnItemClickListener(onItemClickListener)
        pastOwnershipsAdapter.updateAdapter(list)
    }

}
