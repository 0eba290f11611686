/*
 * Shows one club card in the profile club pager: newInstance stores a ClubUI in the arguments
 * under "profileClub", and onViewCreated reads it back and uses its cardImg as the badge image
 * URL. The binding exists only between onCreateView and onDestroyView; binding must not be read
 * outside that span.
 */
package qualaza.lamborghini.ui.profile.viewpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import qualaza.lamborghini.databinding.FragmentYourExperienceClubItemBinding
import qualaza.lamborghini.ui.profile.club.ClubUI
import qualaza.lamborghini.widgets.common.LamboFragment

class ProfileClubFragment : LamboFragment() {

    private var _binding: FragmentYourExperienceClubItemBinding? = null
    private val binding: FragmentYourExperienceClubItemBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("user_profile", "your_experience_profile_club")
        _binding = FragmentYourExperienceClubItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            val profileClubModel: ClubUI? = it.getParcelable("profileClub")

            if (profileClubModel != null) {
                // don't add empty model
                profileClubModel.cardImg?.let { v ->
                    binding.imgBadge.resourceUrl = (v)
                }

            }
        }
    }

    companion object {
        fun newInstance(profileClub: ClubUI): ProfileClubFragment {
            return ProfileClubFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("profileClub", profileClub)
                arguments = bundle
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the fragment from holding the destroyed view hierarchy
        // while the fragment itself lives on.
        _binding = null
    }

}
