/*
 * Hosts the remote profile timer screen as a fragment. It inflates the layout in onCreateView and
 * clears the binding in onDestroyView, so binding is usable only between those two calls.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.databinding.FragmentRemoteProfileTimerBinding
import qualaza.lamborghini.widgets.common.LamboFragment

class RemoteProfileTimer : LamboFragment() {

    private var _binding: FragmentRemoteProfileTimerBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws a NullPointerException,
     * because _binding is null then.
     */
    private val binding get() = _binding!!
    private val dashboardViewModel by activityViewModels<ConnectedDashboardViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentRemoteProfileTimerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be garbage collected while the
        // fragment instance itself lives on.
        _binding = null
    }
}
