/*
 * Shows a screen in the force-enrollment flow where the user picks one of two options, and moves
 * on from it. Picking any item in the list sets a confirm flag on the activity-scoped
 * EnrollmentViewModel, and the confirm button's enabled state follows that flag through an
 * observer. On confirm, the first option leads to pairing and any other selection leads to the
 * dealer request screen. Both routes pass isFromSpinFragment on unchanged. Leaving through the
 * toolbar, or destroying the fragment, sets the flag back to false so the button starts disabled
 * next time.
 */
package qualaza.lamborghini.features.car_services.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.ui.dashboard.connected.enrollment.EnrollmentViewModel
import qualaza.lamborghini.databinding.FragmentForceEnrollmentTypeBinding
import qualaza.lamborghini.widgets.selection.SimpleSelectionLamboAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ForceEnrollmentTypeFragment : Hilt_ForceEnrollmentTypeFragment() {
    private lateinit var binding: FragmentForceEnrollmentTypeBinding

    /**
     * The click callback only turns the shared confirm flag on. The chosen item is read back from
     * the adapter later, when confirm is pressed.
     */
    private val simpleSelectionLamboAdapter = SimpleSelectionLamboAdapter {
        onSimpleSelectionLamboItemClick()
    }

    /**
     * Order matters: the confirm handler compares the selection with index 0 to choose the pairing
     * route. Both entries are built when the fragment object is constructed.
     */
    private val typesList = listOf(
        translateKey("force_enrollment_choose_1"),
        translateKey("force_enrollment_choose_2")
    )

    /**
     * The view model is scoped to the activity, so its confirm flag outlives this fragment's view.
     * That is why the flag is reset on back navigation and in onDestroy.
     */
    private val enrollmentViewModel: EnrollmentViewModel by activityViewModels()
    private val args: ForceEnrollmentTypeFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        setScreenView("enrollment", "choose")
        binding = FragmentForceEnrollmentTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarWithPageIndicator.setOnNavigationIconClickListener {
            // The flag is cleared before popping back, so a later visit starts with confirm
            // disabled.
            enrollmentViewModel.setConfirmButtonForceEnrollmentType(false)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.tvTitle.label = "force_enrollment_header"
        binding.tvSubtitle.label = "force_enrollment_sub_header"

        simpleSelectionLamboAdapter.setIsFromForceEnrollment()

        binding.rvTypes.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTypes.adapter = simpleSelectionLamboAdapter

        simpleSelectionLamboAdapter.updateSimpleSelectionLamboItemList(typesList)

        binding.toolbarWithPageIndicator.apply {
            // When the user arrives from the spin screen, there is one extra step before this one,
            // so the indicator shows page 3 of the computed total instead of page 2.
            currentPage =
                if (args.isFromSpinFragment) 3
                else 2
            numberOfPages =
                enrollmentViewModel.getNumberOfForceEnrollmentSteps(
                    enrollmentViewModel.ownership,
                    args.isFromSpinFragment
                )
        }

        binding.btnConfirm.label = "next"
        binding.btnConfirm.setOnClickListener {
            FirebaseUtils.sendDynamicAction("enrollment/choose_next")
            // Only an exact match with the first entry goes to pairing. Any other value goes to
            // the dealer request screen.
            if (simpleSelectionLamboAdapter.currentSelectedLamboItem == typesList[0]) {
                findNavController().navigate(
                    ForceEnrollmentTypeFragmentDirections
                        .actionForceEnrollmentTypeFragmentToPairingFragment(
                            args.isFromSpinFragment
                        )
                )
            } else {
                findNavController().navigate(
                    ForceEnrollmentTypeFragmentDirections
                        .actionForceEnrollmentTypeFragmentToForceEnrollmentRequestDealerFragment(
                            args.isFromSpinFragment
                        )
                )
            }
        }

        // The observer is bound to the view lifecycle, so updates stop once the view is destroyed.
        // The button stays disabled until the flag emits true.
        enrollmentViewModel.confirmButtonForceEnrollmentType.observe(viewLifecycleOwner) {
            binding.btnConfirm.isEnabled = it
        }
    }

    override fun onDestroy() {
        // The selection is lost with this instance, so the shared flag is cleared with it.
        enrollmentViewModel.setConfirmButtonForceEnrollmentType(false)
        super.onDestroy()
    }

    /**
     * The clicked item is not passed in. Any click enables confirm, whichever option it was.
     */
    private fun onSimpleSelectionLamboItemClick() {
        enrollmentViewModel.setConfirmButtonForceEnrollmentType(true)
    }
}
