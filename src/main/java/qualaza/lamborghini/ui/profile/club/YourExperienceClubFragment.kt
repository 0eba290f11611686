/*
 * Shows the user's club memberships as swipeable pages, with the selected club's name,
 * member-since date, president and a benefits link shown below the pager. The view model is shared
 * through the club navigation graph, and each resume calls getYourClubs on it. Each club list it
 * emits rebuilds the pager adapter, the dot indicator and the page-change callback. That callback
 * fills the detail texts from the club at the selected position and shows or hides the benefits
 * row.
 */
package qualaza.lamborghini.ui.profile.club

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsCoverUI
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.FragmentYourExperienceClubBinding
import qualaza.lamborghini.features.dynamic_contents.DynamicContentType
import qualaza.lamborghini.features.news.detail.DynamicContentDetailActivity
import qualaza.lamborghini.ui.profile.viewpager.ProfileClubViewPagerAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class YourExperienceClubFragment : Hilt_YourExperienceClubFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so later code reaches views through
     * safe calls.
     */
    var binding: FragmentYourExperienceClubBinding? = null
    /**
     * Kept so the callback from the previous club list can be removed before a new one is
     * registered; without this, each emission would add another callback reading an older list.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Scoped to the club_navigation graph, so other destinations in that graph get this same
     * instance and its clubs.
     */
    private val viewModel: ClubsViewModel by navGraphViewModels(R.id.club_navigation) {
        defaultViewModelProviderFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("user_profile", "your_experience_club")
        binding = FragmentYourExperienceClubBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initText()

        // Every emission replaces the adapter, so the pages always match the latest list.
        viewModel.clubs.observe(viewLifecycleOwner) { clubs ->
            val adapter = ProfileClubViewPagerAdapter(
                clubs, childFragmentManager, viewLifecycleOwner.lifecycle
            )
            binding?.viewPager?.adapter = adapter

            // The mediator is attached again for each list, and the empty strategy leaves every
            // tab without a label.
            binding?.dotsIndicator?.apply {
                // Tabs only serve as page indicator dots
                TabLayoutMediator(
                    this, binding?.viewPager!!,
                    object : TabLayoutMediator.TabConfigurationStrategy {
                        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
                    }
                ).attach()
                // Runs after attach, because the tabs it disables exist only once attach has
                // filled the layout.
                setUntouchableTab(this)
            }

            // Removing the old callback first keeps exactly one callback on the pager.
            pageChangeCallback?.let { binding?.viewPager?.unregisterOnPageChangeCallback(it) }
            pageChangeCallback = (object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The position indexes the list captured by this closure, which is the same
                    // list given to the adapter, so it stays within that adapter's page range.
                    val club = clubs[position]
                    binding?.txtClubName?.text = club.name
                    binding?.txtMemberDate?.text =
                        DateUtils.parseBackendTimeToString(club.memberSince)
                    binding?.txtPresidentValue?.text = club.president

                    if (club.hasBenefits) {
                        binding?.txtBenefits?.show()
                        binding?.imgBenefits?.show()
                        binding?.divBenefits?.show()
                        binding?.txtBenefits?.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                        // Opens the club's detail screen with the CLUB content type, the club id
                        // and a cover built from its name, card image and member date.
                        binding?.txtBenefits?.setOnClickListener {
                            startActivity(
                                DynamicContentDetailActivity.newIntent(
                                    requireActivity(),
                                    DynamicContentType.CLUB.value,
                                    club.id,
                                    NewsCoverUI(club.name, club.cardImg, club.memberSince),
                                    null,
                                    false,
                                    false
                                )
                            )
                        }
                    } else {
                        // Hides the text, icon and divider together. A click listener set for an
                        // earlier club stays on the hidden text.
                        binding?.txtBenefits?.gone()
                        binding?.imgBenefits?.gone()
                        binding?.divBenefits?.gone()
                    }
                }
            }).also { binding?.viewPager?.registerOnPageChangeCallback(it) }
        }

        binding?.imgBack?.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen requests the clubs again, and the
        // resulting emission rebuilds the pager.
        viewModel.getYourClubs()
    }

    override fun onDestroyView() {
        // Dropped so the fragment holds no views once they are destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * Clears every tab-selected listener, including the one attach added to switch pages, and
     * disables each touchable tab view. As a result the dots only mirror the pager and cannot
     * drive it.
     */
    private fun setUntouchableTab(tabLayout: TabLayout) {
        tabLayout.clearOnTabSelectedListeners()
        val tabSelects = tabLayout.touchables
        for (tabSelect in tabSelects) {
            tabSelect.isEnabled = false
        }
    }

    private fun initText() {
        binding?.txtClubTitle?.label = ("lamborghini_club")
        binding?.txtDetailsTitle?.label = ("club_membership_details")
        binding?.txtClubNameTitle?.label = ("club_name")
        binding?.txtMemberTitle?.label = ("club_member_since")
        binding?.txtPresidentTitle?.label = ("club_president")
        binding?.txtBenefits?.label = ("club_members_benefits")
    }
}
