/*
 * Shows a title in the toolbar and a body text converted with toHTML, both read from the arguments
 * that newInstance sets. The view binding exists only from onCreateView until onDestroyView. The
 * toolbar's navigation button calls the activity's onBackPressed.
 */
package qualaza.lamborghini.features.dynamic_contents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import qualaza.lamborghini.core.utils.toHTML
import qualaza.lamborghini.databinding.FragmentReadMoreBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class ReadMoreFragment : LamboFragment() {

    private var _binding: FragmentReadMoreBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Missing arguments give an empty title or body rather than null.
     */
    private val title: String get() = arguments?.getString("title") ?: ""
    private val content: String get() = arguments?.getString("content") ?: ""

    companion object {
        /**
         * Title and content go into the arguments right after construction, so a re-created
         * fragment shows them too.
         */
        fun newInstance(title: String, content: String): ReadMoreFragment {
            val f = ReadMoreFragment()
            f.arguments = bundleOf("title" to title, "content" to content)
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
        // Dropping the binding lets the destroyed view hierarchy go while the fragment instance
        // lives on.
        _binding = null
    }
}
