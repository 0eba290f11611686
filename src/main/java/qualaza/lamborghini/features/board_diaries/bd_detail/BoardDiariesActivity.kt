/*
 * Opens the board diary navigation graph for one diary, on either its detail screen or its edit
 * screen. onCreate copies the VIN and the diary from the intent into the shared view model. It
 * then inflates the graph, picks the start destination from the edit flag and passes the same
 * intent extras to the graph as start arguments.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.BoardDiary
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.widgets.common.LamboActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BoardDiariesActivity : LamboActivity() {
    private lateinit var navController: NavController
    private val viewModel: BoardDiariesViewModel by viewModels()

    companion object {
        private const val VIN = "VIN"
        private const val BD = "BD"
        private const val IS_EDIT = "IS_EDIT"

        fun newIntent(
            activity: FragmentActivity,
            vin: String,
            boardDiaries: BoardDiary,
            isEdit: Boolean
        ): Intent {
            val intent = Intent(activity, BoardDiariesActivity::class.java)
            intent.putExtra(VIN, vin)
            intent.putExtra(BD, boardDiaries)
            intent.putExtra(IS_EDIT, isEdit)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        // A missing VIN becomes an empty string; it is assigned before isPastOwnership is read.
        viewModel.vin = intent.extras?.getString(VIN) ?: ""
        val isEdit = intent.extras?.getBoolean(IS_EDIT) ?: false

        // For past ownership the whole diary object is stored in boardBiaries; otherwise only its
        // id is kept, and that id is null if the extra is absent or is not a BoardDiary.
        when {
            viewModel.isPastOwnership ->
                viewModel.boardBiaries.value = intent.extras?.getParcelable(BD)
            else -> viewModel.bdId = (intent.extras?.getParcelable(BD) as? BoardDiary)?.id
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph = navHostFragment.navController.navInflater
            .inflate(R.navigation.navigation_board_diaries_create)

        navController = navHostFragment.navController
        // The start destination has to be set before setGraph, because setGraph navigates to it
        // straight away.
        graph.setStartDestination(if (isEdit) R.id.bdEdit else R.id.bdDetail)
        navController.setGraph(graph, intent.extras)
    }
}
