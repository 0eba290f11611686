/*
 * Lets the user add or change the vehicle's license plate number on a Compose screen hosted in a
 * fragment. The screen reads the stored number from an activity-scoped view model, keeps the
 * edited text in local state, and passes it to the view model's update call when Save is pressed.
 * It then reacts to the view model's update process: loading shows a progress bar, failure opens
 * an error dialog, and success navigates back. After a success, or once the error dialog is
 * closed, it calls resetLicensePlateProcess to return the process to its reset state.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.about_you

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.ResultState
import qualaza.lamborghini.dashboard.ui.dashboard.connected.ConnectedDashboardViewModel
import qualaza.lamborghini.widgets.common.LamboFragment
import qualaza.lamborghini.widgets.composables.LamboButtonComposable
import qualaza.lamborghini.widgets.composables.LamboProgressBarIndicator
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.LamboTextFieldComposable
import qualaza.lamborghini.widgets.composables.LamboToolbarComposable
import qualaza.lamborghini.widgets.composables.dialogs.DialogTitleConfig
import qualaza.lamborghini.widgets.composables.dialogs.InfoDialog
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors

class EditLicensePlateFragment : LamboFragment() {

    /**
     * activityViewModels returns the instance owned by the host activity, so the stored number and
     * the update process are shared with other fragments of that activity rather than created
     * fresh here.
     */
    val dashboardViewModel: ConnectedDashboardViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The whole UI is Compose content inside a ComposeView built on each onCreateView.
        setContent { EditLicensePlateScreen() }
    }

    @Composable
    private fun EditLicensePlateScreen() {
        // remember seeds the field only once per composition with the stored number, so later
        // changes to the stored number do not overwrite what the user is typing.
        val currentLicensePlateNumber = remember { mutableStateOf(dashboardViewModel.getLicensePlateNumber()) }
        // observeAsState yields null until the LiveData has a value, and null falls through to the
        // else branch below.
        val updateLicensePlateProcess by dashboardViewModel.updateLicensePlateProcess.observeAsState()
        var isLoading by remember { mutableStateOf(false) }

        // Keyed on the process value, so the block reruns once for each new state the view model
        // publishes.
        LaunchedEffect(key1 = updateLicensePlateProcess) {
            when (updateLicensePlateProcess) {
                is ResultState.Loading -> isLoading = true
                is ResultState.Failure -> {
                    isLoading = false
                    // Both closing the dialog from its toolbar and confirming reset the process;
                    // only the confirm path calls dismiss itself.
                    InfoDialog.Builder(DialogTitleConfig("GENERIC_ERROR", 32.sp))
                        .showToolbarSeparator()
                        .onToolbarDismiss { dashboardViewModel.resetLicensePlateProcess() }
                        .onConfirm { dismiss ->
                            dashboardViewModel.resetLicensePlateProcess()
                            dismiss()
                        }
                        .show(childFragmentManager)
                }

                is ResultState.Success -> {
                    // Resetting after success matters because the view model outlives this
                    // fragment: without it, reopening the screen would observe the old Success and
                    // navigate straight back up.
                    findNavController().navigateUp()
                    isLoading = false
                    dashboardViewModel.resetLicensePlateProcess()
                }

                else -> Unit
            }
        }

        Column(modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))) {
            LamboToolbarComposable(startIcon = R.drawable.ic_back_on_white,
                onStartIconClick = { findNavController().navigateUp() })

            // The progress bar is drawn between the toolbar and the form, only while isLoading is
            // true.
            if (isLoading) LamboProgressBarIndicator()

            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)) {
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp))
                // Heading and subtitle depend on the stored number, not the edited text: an empty
                // stored number shows the add wording, anything else shows the edit wording, and
                // typing does not switch it.
                LamboTextComposable(
                    text = LabelConfig(
                        text = if (dashboardViewModel.getLicensePlateNumber().isEmpty())
                            "add_license_plate" else "edit_the_license_plate_number",
                        size = 32.sp,
                        style = LabelStyle(36.sp, font = R.font.roboto_bold),
                        color = LamboColors.TextColor
                    ),
                    isHeading = true
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp))
                LamboTextComposable(
                    text = LabelConfig(
                        text = if (dashboardViewModel.getLicensePlateNumber().isEmpty())
                            "insert_the_license_plate_number"
                        else
                            "update_the_license_plate_number",
                        size = 14.sp,
                        color = LamboColors.Grey,
                        style = LabelStyle(20.sp, font = R.font.roboto_regular)
                    )
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp))
                LamboTextComposable(
                    text = LabelConfig(
                        text = "license_plate", size = 14.sp, style = LabelStyle(20.sp), color = LamboColors.Grey
                    )
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp))
                // The field is bound to the local state, so each keystroke updates
                // currentLicensePlateNumber and recomposes the screen, which also recomputes
                // isEnable below.
                LamboTextFieldComposable(
                    value = currentLicensePlateNumber.value,
                    onValueChange = { currentLicensePlateNumber.value = it },
                    textSize = 16.sp,
                    textStyle = LabelStyle(20.sp, font = R.font.roboto_regular),
                    textColor = LamboColors.TextColor,
                    hint = LabelConfig(
                        text = if (dashboardViewModel.getLicensePlateNumber().isEmpty())
                            "insert_license_number" else "edit_the_license_plate_number",
                        size = 16.sp,
                        color = LamboColors.Grey, style = LabelStyle(20.sp, font = R.font.roboto_regular)
                    )
                )
            }

            // weight(1f) takes the remaining height of the outer column, pushing the save area to
            // the bottom of the screen.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .weight(1f))
            // Saving is only allowed for a changed, non-empty number
            val isEnable =
                if (currentLicensePlateNumber.value == dashboardViewModel.getLicensePlateNumber() ||
                    currentLicensePlateNumber.value.isEmpty()
                ) false else true
            // The shadowed full-width white box visually separates the save button from the form
            // above.
            Box(
                modifier = Modifier
                    .shadow(elevation = 10.dp, shape = RectangleShape)
                    .fillMaxWidth()
                    .background(LamboColors.White)
            ) {
                // The check uses exact string equality with no trimming or case folding: with
                // "AB123" stored, typing "AB123" or clearing the field disables Save, while
                // "ab123" or " AB123" enable it. The value sent is the raw field text.
                LamboButtonComposable(
                    modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 24.dp),
                    label = "save",
                    enabled = isEnable,
                    onClick = { dashboardViewModel.updateLicensePlate(currentLicensePlateNumber.value) })
            }
        }

    }
}
