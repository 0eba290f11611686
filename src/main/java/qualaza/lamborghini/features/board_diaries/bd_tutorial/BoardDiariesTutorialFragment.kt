/*
 * Shows the board diaries tutorial screen. Either its OK button or the toolbar's navigation button
 * logs an analytics action and moves on to the diaries list. Only the OK path marks the tutorial
 * as shown, through a view model scoped to the host activity, so other fragments of that activity
 * share the flag. The view binding is created in onCreateView and cleared in onDestroy.
 */
package qualaza.lamborghini.features.board_diaries.bd_tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.FragmentBoardDiariesTutorialBinding
import qualaza.lamborghini.features.board_diaries.bd_list.BoardDiariesListActivity
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BoardDiariesTutorialFragment : Hilt_BoardDiariesTutorialFragment() {

    private val viewModel: YourExperienceViewModel by activityViewModels()

    private var binding: FragmentBoardDiariesTutorialBinding? = null

    // --------------------------------------------------------------
    // region LIFECYCLE
    // --------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("board_diaries", "drive_recorder_tutorial")
        binding = FragmentBoardDiariesTutorialBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.btnOk?.setOnClickListener {
            FirebaseUtils.sendAction("ok_drive_rec_tutorial", screenName = "board_diaries")
            // Recorded only here; closing through the toolbar leaves the tutorial unmarked.
            viewModel.showedTutorial(true)
            goToBDList()
        }
        binding?.toolbar?.setNavigationOnClickListener {
            FirebaseUtils.sendAction("close_drive_rec_tutorial", screenName = "board_diaries")
            goToBDList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    // endregion

    private fun goToBDList() {
        // Starts the list activity first, then pops this fragment off the navigation back stack so
        // the tutorial is no longer on it once the list opens.
        val activity = requireActivity()
        startActivity(BoardDiariesListActivity.newIntent(activity, ""))
        findNavController().popBackStack()
    }

}
