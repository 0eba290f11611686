/*
 * Hosts the simple-selection navigation graph and feeds it the selection data passed in the
 * launching Intent. The Intent's extras become the start destination's arguments. The "title",
 * "list" and "selectedItem" extras are also copied into the activity's YourExperienceViewModel.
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

@AndroidEntryPoint
class GenericItemSelectionActivity : Hilt_GenericItemSelectionActivity() {

    companion object {
        /**
         * The returned Intent has no extras; callers must add "title", "list" and "selectedItem"
         * themselves, since onCreate reads those keys.
         */
        fun newIntent(activity: FragmentActivity): Intent {
            return Intent(activity, GenericItemSelectionActivity::class.java)
        }
    }

    private lateinit var navController: NavController
    /**
     * Scoped to this activity and created on first use, which happens in
     * updateGenericItemSelectionValues.
     */
    private val viewModel: YourExperienceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val inflater = navHostFragment.navController.navInflater
        val graph =
            inflater.inflate(R.navigation.navigation_your_experience_simple_selection)
        navController = navHostFragment.navController
        // Passing intent.extras makes them the start destination's arguments.
        navController.setGraph(graph, intent.extras)

        updateGenericItemSelectionValues(
            intent.getStringExtra("title"),
            intent.getParcelableArrayListExtra("list"),
            intent.getParcelableExtra("selectedItem")
        )
    }

    private fun updateGenericItemSelectionValues(
        title: String?,
        list: ArrayList<GenericItem>?,
        selectedItem: GenericItem?
    ) {
        // The title is mapped through AboutYouCategoryItemTitle.getByValue before it is stored,
        // even when it is null.
        val aboutYouTitle = AboutYouCategoryItemTitle.getByValue(title)
        viewModel.genericItemSelectionTitle = aboutYouTitle
        // A missing list or selection leaves the view model's existing value unchanged rather than
        // clearing it.
        if (list != null) viewModel.genericItemSelectionList = list.toTypedArray()
        if (selectedItem != null) viewModel.genericItem = selectedItem
    }
}
