package qualaza.lamborghini.features.dynamic_contents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.databinding.FragmentReadMoreBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class ReadMoreFragment : LamboFragment() {

    private var _binding: FragmentReadMoreBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var title: String = ""
    private var content: String = ""

    companion object {
        /**
         * Title and content are set as plain fields right after construction, before the fragment
         * is attached.
         */
        fun newInstance(title: String, content: String): ReadMoreFragment {
            val f = ReadMoreFragment()
            f.title = title
            f.content = content
            return f
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("", "read_more")
        _binding = FragmentReadMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.toolbar.title = this.title
        binding.txtBody.text = content.toHTML()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view tree alive.
        _binding = null
    }
}
