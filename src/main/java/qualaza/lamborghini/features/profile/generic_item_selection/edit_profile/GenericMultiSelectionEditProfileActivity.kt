/*
 * Sets up a navigation host, loads the multi-selection graph with the intent's extras as its start
 * arguments, and then copies the "title" and "list" extras into the activity-scoped view model.
 */
package qualaza.lamborghini.features.profile.generic_item_selection.edit_profile

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.generic.GenericItem
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.ui.profile.viewmodel.YourExperienceViewModel
import qualaza.lamborghini.ui.widget.edit_profile.account.about_you.AboutYouCategoryItemTitle
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

/**
 * Hosts a [NavHostFragment] with the multi-selection navigation graph and hands the
 * title and the sorted item list from the intent to the view model.
 */
@AndroidEntryPoint
class GenericMultiSelectionEditProfileActivity: Hilt_GenericMultiSelectionEditProfileActivity() {

  private lateinit var navController: NavController
  private val viewModel: YourExperienceViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val binding = ActivityWithNavHostBinding.inflate(layoutInflater)

    setContentView(binding.root)
    setUpFoldableConfiguration(binding.root)

    // The host fragment can be found by id only after setContentView has attached the inflated
    // layout.
    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        as NavHostFragment
    val inflater = navHostFragment.navController.navInflater
    val graph =
        inflater.inflate(R.navigation.navigation_your_experience_multi_selection)

    navController = navHostFragment.navController
    // The intent extras become the start destination's arguments, so the same "title" and "list"
    // extras also reach the first fragment.
    navController.setGraph(graph, intent.extras)
    updateMultiItemSelectionValues(
        intent.getStringExtra("title"),
        intent.getParcelableArrayListExtra("list")
    )
  }

  private fun updateMultiItemSelectionValues(title: String?, list: ArrayList<GenericItem>?) {
    // A null title is passed to getByValue as it is; a null list skips the assignment and leaves
    // the view model's earlier list in place.
    viewModel.multiItemSelectionTitle = AboutYouCategoryItemTitle.getByValue(title)
    list?.let {
      // Items are sorted in ascending order of value into a new array; sortedBy is stable, so
      // items with equal values keep their order from the intent.
      viewModel.multiItemSelectionList = it.sortedBy { it.value }.toTypedArray()
    }
  }

  companion object {
    /**
     * The intent carries no extras, so callers must add "title" and "list" themselves.
     */
    fun newIntent(activity: FragmentActivity): Intent {
      return Intent(activity, GenericMultiSelectionEditProfileActivity::class.java)
    }
  }
}
