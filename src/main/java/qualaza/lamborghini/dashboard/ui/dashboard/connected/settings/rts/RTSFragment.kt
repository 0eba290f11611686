/*
 * Shows short-term and long-term trip lists in one RecyclerView, with two buttons that switch
 * between them and a button that resets the list currently selected. The view model's LiveData
 * supply both lists, a loading flag and the reset result. Each list is cached as it arrives, and
 * only the tab recorded in action is drawn. A reset opens a progress dialog and asks the view
 * model to clear the selected term. The reset result then closes the dialog and shows a toast.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.settings.rts.adapter.RTSAdapter
import qualaza.lamborghini.databinding.FragmentRtsBinding
import qualaza.lamborghini.widgets.dialog.ModeOnProgressDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RTSFragment : Hilt_RTSFragment() {

    private var _binding: FragmentRtsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    private val rtsViewModel: RTSViewModel by viewModels()
    private val mAdapter = RTSAdapter()

    /**
     * Decides which cached list is drawn and which reset call deleteRTS makes; starts on SHORT.
     */
    private var action: ActionSelected = ActionSelected.SHORT

    private var modeOnsDialog: ModeOnProgressDialog? = null

    /**
     * Cached copies of the last lists received, so switching tabs redraws without asking the view
     * model again.
     */
    private var mLongTermsDataSource: List<TripUI> = emptyList()
    private var mShortTermsDataSource: List<TripUI> = emptyList()

    enum class ActionSelected {
        SHORT, LONG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        setScreenView("rts", "rts")
        _binding = FragmentRtsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        binding.btnShortTerms.setOnClickListener { shortTermsBehaviour() }

        binding.btnLongTerms.setOnClickListener { longTermsBehaviour() }

        binding.btnReset.setOnClickListener { resetAction() }

        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerViewRTS.layoutManager = layoutManager
        binding.recyclerViewRTS.adapter = mAdapter

        rtsViewModel.downloadInProgress.observe(viewLifecycleOwner){
            when(it){
                true -> showProgressBar()
                false -> hideProgressBar()
            }
        }

        rtsViewModel.longTermTrip.observe(viewLifecycleOwner){ termsList ->
            mLongTermsDataSource = termsList
            // The long list is redrawn only when the long tab is selected, so its arrival does not
            // switch tabs.
            if (action == ActionSelected.LONG) longTermsBehaviour()
        }

        rtsViewModel.shortTermTrip.observe(viewLifecycleOwner){ termsList ->
            mShortTermsDataSource = termsList
            // Unlike the long-term observer, this always calls shortTermsBehaviour, which sets
            // action to SHORT and shows the short tab whichever tab was selected.
            shortTermsBehaviour()
        }

        rtsViewModel.resetResult.observe(viewLifecycleOwner){ result ->
            result?.let { (message,success) ->
                if (success){
                    // Both branches close the progress dialog before the toast, so it never stays
                    // open after a result.
                    dismissSnackbarWithProgress()
                    showSuccess()
                 } else {
                    dismissSnackbarWithProgress()
                    showError(message)
                }
            }
        }

    }

    private fun shortTermsBehaviour(){
        action = ActionSelected.SHORT
        setButtonStyle(binding.btnShortTerms, binding.btnLongTerms)
        // The shadow is shown on the unselected button's side and hidden on the selected one;
        // longTermsBehaviour mirrors this.
        binding.shadowLongTerms.visibility = View.VISIBLE
        binding.shadowShortTerms.visibility = View.INVISIBLE

        // An empty list hides the RecyclerView and shows the empty-state view instead of an empty
        // list.
        if (mShortTermsDataSource.isNotEmpty()){
            updateDataModel(mShortTermsDataSource)
        } else {
            showEmptyState()
        }
    }

    private fun longTermsBehaviour(){
        action = ActionSelected.LONG
        setButtonStyle(binding.btnLongTerms, binding.btnShortTerms)
        binding.shadowLongTerms.visibility = View.INVISIBLE
        binding.shadowShortTerms.visibility = View.VISIBLE
        if (mLongTermsDataSource.isNotEmpty()){
            updateDataModel(mLongTermsDataSource)
        } else {
            showEmptyState()
        }
    }

    private fun setButtonStyle(clicked: Button, notClicked: Button) {
        // The selected button gets a black background with white text, and the other gets the
        // inverse.
        clicked.setBackgroundColor(Color.BLACK)
        clicked.setTextColor(Color.WHITE)
        notClicked.setBackgroundColor(Color.WHITE)
        notClicked.setTextColor(Color.BLACK)
    }

    private fun updateDataModel(tripData: List<TripUI>){
        binding.recyclerViewRTS.visibility = View.VISIBLE
        binding.emptyState.visibility = View.GONE
        // The adapter receives a new mutable copy, so it does not share the cached list object.
        mAdapter.setData(tripData.toMutableList())
    }

    private fun showEmptyState(){
        binding.recyclerViewRTS.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
    }

    private fun showProgressBar(){
        binding.rtsProgress.visibility = View.VISIBLE
    }

    private fun hideProgressBar(){
        binding.rtsProgress.visibility = View.GONE
    }

    /**
     * Shows the dialog first, then starts the deletion, so the dialog is present when resetResult
     * later closes it.
     */
    fun resetAction() {
        showProgressDialog(translateKey("rts_reset_desc"),
            translateKey("rts_reset_title"),
            -1,
            -1)

        deleteRTS()
    }

    private fun deleteRTS() {
        // The reset targets the tab selected at the moment of the call, read from action.
        when (action) {
            ActionSelected.LONG -> rtsViewModel.resetLongRTS()
            ActionSelected.SHORT -> rtsViewModel.resetShortRTS()
        }
    }

    private fun showProgressDialog(message: String,
                                   title: String,
                                   success: Int,
                                   error: Int) {
        // Each call replaces the stored dialog reference; the callbacks below and
        // dismissSnackbarWithProgress act on whichever dialog is stored at that time.
        modeOnsDialog = ModeOnProgressDialog(requireActivity(),
            message,
            title,
            success,
            error,
            object : ModeOnProgressDialog.ModeOnProgressDialogInterface {
                override fun onModeOnSuccessApiCall() {
                    modeOnsDialog?.dismiss()
                }

                // Retrying closes the current dialog and runs resetAction again, which opens a
                // fresh dialog and repeats the reset for the currently selected tab.
                override fun onModeOnMakeANewApiCall() {
                    modeOnsDialog?.dismiss()
                    resetAction()
                }

                override fun onModeOnReinsertSpin() {

                }
            })
    }

    private fun dismissSnackbarWithProgress() {
       modeOnsDialog?.dismissCustomDialog()
    }

    private fun showError(error: String) {
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    private fun showSuccess(){
        Toast.makeText(requireActivity(), translateKey("rts_remove_success"), Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment instance
        // lives on.
        _binding = null
    }

}
