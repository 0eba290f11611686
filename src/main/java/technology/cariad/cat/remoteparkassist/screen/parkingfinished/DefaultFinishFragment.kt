/*
 * Renders the finish screen by inflating its layout, wiring the toolbar, status block, a list of
 * finish checks and two action buttons, and passing button input to the finish control view model.
 * The two view-model observers are built with the fragment, before any view exists, so they reach
 * the views only through the nullable binding and do nothing while it is null. onCreateView fills
 * in the binding, the status observer, the back-navigation observer and the list adapter. The base
 * class registers the observers in onResume and removes them in onPause, and onDestroyView clears
 * the binding again.
 */
package technology.cariad.cat.remoteparkassist.screen.parkingfinished

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import technology.cariad.cat.remoteparkassist.R
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenFinishedDefaultBinding
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutFinishedStatusListItemBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupToolbar

/**
 * Create this class through newInstance, so callers get it typed as FinishFragment; the public
 * constructor is for the framework to restore it.
 */
class DefaultFinishFragment : FinishFragment() {

    /**
     * Holds the inflated views from the end of onCreateView until onDestroyView, and is null
     * outside that span, which makes every observer callback here a no-op.
     */
    private var binding: RpaFragmentScreenFinishedDefaultBinding? = null
    /**
     * A new adapter is created with each view, so a recreated view shows an empty list until
     * finishStatesDidChange delivers states again.
     */
    private var finishedInfoAdapter: FinishedInfoAdapter? = null

    // region - implementation of abstract properties and methods

    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = null
    /**
     * Each callback shows or hides its button and reloads the button label from the view model, so
     * a label is refreshed only when its visibility is reported.
     */
    override var finishControlViewModelObserver: FinishControlViewModelObserver? =
        object : FinishControlViewModelObserver {
            override fun startPulloutButtonVisibleDidChange(visible: Boolean) {
                binding?.buttonStartPulloutFinishedDefault?.let { button ->
                    button.visibility = if (visible) View.VISIBLE else View.GONE
                    button.text = finishControlViewModel?.startPulloutButtonText()
                }
            }

            override fun closeWindowsButtonVisibleDidChange(visible: Boolean) {
                binding?.buttonCloseWindowsFinishedDefault?.let { button ->
                    button.visibility = if (visible) View.VISIBLE else View.GONE
                    button.text = finishControlViewModel?.closeWindowsButtonText()
                }
            }
        }

    override var finishInfoViewModelObserver: FinishInfoViewModelObserver? =
        object : FinishInfoViewModelObserver {
            // An empty map hides the list and any entries show it; finishStatesVisibleDidChange
            // sets the same visibility from its flag, so whichever of the two callbacks runs last
            // decides.
            override fun finishStatesDidChange(finishStates: HashMap<FinishInfoType, FinishState>) {
                binding?.recyclerViewInfoFinishedDefault?.let { view ->
                    view.visibility =
                        if (finishStates.isNotEmpty()) View.VISIBLE
                        else View.GONE
                }
                // The adapter replaces its whole list on each call; see update.
                finishedInfoAdapter?.update(newFinishedStates = finishStates)
            }

            override fun finishStatesVisibleDidChange(visible: Boolean) {
                binding?.recyclerViewInfoFinishedDefault?.let { view ->
                    view.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
        }

    // endregion - implementation of abstract properties and methods

    // region - life cycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = RpaFragmentScreenFinishedDefaultBinding.inflate(
        inflater,
        container, false
    ).also { binding ->
        statusViewModelObserver = DefaultStatusViewModelObserver(
            binding = binding.layoutStatusFinishedDefault
        )

        // The returned observer is the one the base class adds to backNavigationViewModel in
        // onResume, and the toolbar is set up with that view model as it stands at view creation.
        backNavigationViewModelObserver = binding.layoutToolbarFinishedDefault.setupToolbar(
            viewModel = backNavigationViewModel
        )

        binding.recyclerViewInfoFinishedDefault.also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            finishedInfoAdapter = FinishedInfoAdapter()
            recyclerView.adapter = finishedInfoAdapter
        }

        // Sends true on press and false on release, so the close-windows request lasts only while
        // the button is held, unlike pull-out, which is a single click.
        binding.buttonCloseWindowsFinishedDefault.pressedChangedListener = { pressed ->
            if (pressed) {
                finishControlViewModel?.closeWindows(true)
            } else {
                finishControlViewModel?.closeWindows(false)
            }
        }

        binding.buttonStartPulloutFinishedDefault.setOnClickListener {
            finishControlViewModel?.startPullout()
        }

        // The binding is stored last, so observer callbacks can reach it only after the list and
        // the button listeners are wired.
        this.binding = binding
    }.root

    override fun onDestroyView() {
        // The binding is cleared before super, so any callback arriving after this point finds no
        // views to touch.
        binding = null
        super.onDestroyView()
    }

    // endregion - life cycle

    // region - internal implementations

    /* "static" */
    companion object {
        internal fun newInstance(): FinishFragment =
            DefaultFinishFragment()
    }

    inner class FinishedInfoViewHolder(
        private val binding: RpaLayoutFinishedStatusListItemBinding
    ) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(
            finishedState: FinishState
        ) {
            // The icon follows the state flag: true shows the checkmark and false shows the cross.
            // The drawable is loaded through the enclosing fragment's resources, so binding needs
            // the fragment to be attached.
            binding.textViewNameFinishedStatusItem.text = finishedState.title
            binding.imageViewIconFinishedStatusItem.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    if (finishedState.state) R.drawable.checkmark else R.drawable.cross,
                    null
                )
            )
        }
    }

    inner class FinishedInfoAdapter : RecyclerView.Adapter<FinishedInfoViewHolder>() {
        /**
         * A flat list of the map's values, rebuilt in full by update and never changed row by row.
         */
        private val finishStates: MutableList<FinishState> = mutableListOf()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = FinishedInfoViewHolder(
            binding = RpaLayoutFinishedStatusListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        override fun onBindViewHolder(
            holder: FinishedInfoViewHolder,
            position: Int
        ) {
            // A position outside the list leaves the holder showing whatever it was last bound to.
            if (position >= 0 && position < finishStates.size) {
                holder.bind(
                    finishedState = finishStates[position]
                )
            }
        }

        override fun getItemCount(): Int =
            finishStates.size

        /**
         * Drops every row and re-adds the map's values, so row order follows the HashMap's
         * iteration order rather than FinishInfoType. For example, a map with three entries gives
         * three rows and one full redraw through notifyDataSetChanged.
         */
        fun update(newFinishedStates: HashMap<FinishInfoType, FinishState>) {
            finishStates.clear()
            finishStates.addAll(newFinishedStates.values)
            notifyDataSetChanged()
        }
    }

    // endregion - internal implementations
}
