/*
 * Lists the log files of the type given by the navigation argument and lets the user select them,
 * then share, delete or open them. The view model loads the files in onCreate and publishes them
 * through fileItems. The observer copies them into a list that the recycler adapter holds by
 * reference, then refreshes the adapter and the share button. Selection lives in each FileItem's
 * isSelected flag, which the adapter callbacks, the select-all toggle and the share and delete
 * actions all read from that one list.
 */
package qualaza.lamborghini.ui.logs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.FileUriExposedException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.databinding.FragmentLogsBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

/**
 * The LogsPageFragment will display the application log file's
 * It also allows the user to share and delete log file's
 */
@AndroidEntryPoint
class LogsPageFragment : Hilt_LogsPageFragment() {

    /**
     * Null before onCreateView and after onDestroyView, so view access goes through safe calls.
     */
    private var _binding: FragmentLogsBinding? = null
    /**
     * Nullable view of _binding, so callers cannot assume the view exists.
     */
    private val binding get() = _binding

    // LogsViewModel view model
    private val viewModel: LogsViewModel by viewModels()
    /**
     * logsType drives loading, the title, sharing and deleting.
     */
    private val args: LogsPageFragmentArgs by navArgs()

    // Items shown by the recycler view
    private val fileItems = mutableListOf<FileItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, so results reach the screen only through the fileItems
        // observer registered in onViewCreated.
        viewModel.loadData(args.logsType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentLogsBinding.inflate(inflater, container, false)
        // Safe because _binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvTitle?.text = getTitle(args.logsType)
        binding?.imageButtonBackNavigationLayoutToolbar?.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener {
                findNavController().navigateUp()
            }
        }

        binding?.recyclerViewFilesFragmentLogs?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            // The adapter receives this same list instance. Toggling a checkbox re-evaluates the
            // share button, and tapping a row opens the file.
            val recyclerViewAdapter =  LogsRecyclerViewAdapter(fileItems, { checkedItem ->
                updateShareLogsButtonState()
            }, { selectedItem ->
                openFile(selectedItem)
            })
            it.adapter = recyclerViewAdapter
        }

        binding?.materialButtonShareLogsFragmentLogs?.setOnClickListener {
            // Passes the whole shared list with its current isSelected flags.
            viewModel.shareOnlySelectedFiles(fileItems, args.logsType)
        }

        // Contents are replaced in place rather than reassigned, because the adapter keeps a
        // reference to this list object.
        viewModel.fileItems.observe(viewLifecycleOwner) {
            fileItems.clear()
            fileItems.addAll(it)
            binding?.recyclerViewFilesFragmentLogs?.adapter?.notifyDataSetChanged()
            updateShareLogsButtonState()
        }

        binding?.imageButtonDeleteFragmentLogs?.setOnClickListener {
            // A false result means deletion failed, and only a generic toast is shown.
            if (!viewModel.deleteOnlySelectedFiles(fileItems, args.logsType)) {
                Toast.makeText(requireContext(), "error", Toast.LENGTH_LONG).show()
            }
        }

        binding?.imageButtonSelectAllFragmentLogs?.setOnClickListener {
            // If every item is selected, all are cleared; otherwise all are selected. On an empty
            // list all() is true, so nothing changes.
            val willSelectNewValue = !allFilesSelected()
            fileItems.forEach {
                it.isSelected = willSelectNewValue
            }
            binding?.recyclerViewFilesFragmentLogs?.adapter?.notifyDataSetChanged()
            updateShareLogsButtonState()
        }
    }

    private fun updateShareLogsButtonState() {
        // Once the view is destroyed binding is null, and this does nothing.
        binding?.let { binding ->
            binding.materialButtonShareLogsFragmentLogs.isEnabled = anyFileSelected()
        }
    }

    private fun anyFileSelected(): Boolean {
        return fileItems.any { it.isSelected }
    }

    private fun allFilesSelected(): Boolean {
        return fileItems.all { it.isSelected }
    }

    private fun openFile(item: FileItem) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The viewer activity is not kept in the back stack after the user leaves it.
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        // The type is always the one for "txt", whatever the file's actual extension.
        val typeInfo = MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt")
        intent.setDataAndType(
            FileUtils.createFileUriFromFileProvider(requireContext(), item.file),
            typeInfo
        )
        // Lets the chosen app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "Open File")
        // A missing viewer or an exposed file URI is only logged, with no message to the user.
        try {
            startActivity(chooser)
        } catch (activityNotFound: ActivityNotFoundException) {
            Timber.e(activityNotFound)
        } catch (fileUriExposedException: FileUriExposedException) {
            Timber.e(fileUriExposedException)
        }
    }

    // Splits a camel case name into words separated by spaces
    private fun getTitle(rawTitle: String): String {
        // Splits before a capital that follows a lowercase letter, or before a capital that starts
        // a lowercase run. For example, "HTTPLogs" becomes "HTTP Logs".
        return rawTitle.split("(?<!(^|[A-Z]))(?=[A-Z])|(?<!^)(?=[A-Z][a-z])".toRegex()).joinToString(separator = " ")
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
