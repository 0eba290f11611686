/*
 * Shows a legal text page whose title and body come from navigation arguments. The body is turned
 * into formatted text with toHTML before it is shown. Unlike the delete-account screens, the
 * toolbar button pops the navigation back stack instead of finishing the activity.
 */
package qualaza.lamborghini.ui.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.databinding.FragmentYourExperienceLegalInfoGenericFragmentBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class YourExperienceLegalInfoGenericFragment : LamboFragment() {
    /**
     * lateinit and never cleared, so it is valid only after onCreateView has run.
     */
    private lateinit var binding: FragmentYourExperienceLegalInfoGenericFragmentBinding
    /**
     * Read lazily from the fragment's arguments bundle the first time it is accessed.
     */
    private val args: YourExperienceLegalInfoGenericFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentYourExperienceLegalInfoGenericFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = binding.toolbar
        toolbar.title = args.toolbarTitle
        toolbar.setNavigationOnClickListener {
            // Goes back within the same activity to the previous destination.
            findNavController().popBackStack()
        }
        binding.tvTermsContent.text=(args.content).toHTML()
    }
}
