/*
 * Shows a full-screen Compose dialog made of a toolbar, a title, a description, an image and a
 * confirmation button. The toolbar's start icon and the button both call the same routine, which
 * picks the next screen from the navigation arguments. When the popup was opened from the profile,
 * that screen is the country-and-language screen. Otherwise the back stack is unwound to the
 * first-check screen or the recap screen, and that screen is then opened again.
 */
package qualaza.lamborghini.features.profile.language_selection

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import qualaza.lamborghini.R
import qualaza.lamborghini.widgets.composables.LamboButtonComposable
import qualaza.lamborghini.widgets.composables.LamboImageComposable
import qualaza.lamborghini.widgets.composables.LamboTextComposable
import qualaza.lamborghini.widgets.composables.LamboToolbarComposable
import qualaza.lamborghini.widgets.composables.utils.LabelConfig
import qualaza.lamborghini.widgets.composables.utils.LabelStyle
import qualaza.lamborghini.widgets.composables.utils.LamboColors
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LanguageSelectionPopupFragment : Hilt_LanguageSelectionPopupFragment() {

    /**
     * Resolved lazily from the fragment's arguments, so the values are read only when a click
     * triggers navigation.
     */
    private val args: LanguageSelectionPopupFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style has to be set before super creates the dialog, because a style set after the
        // dialog exists has no effect and the full-screen theme would be lost.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole layout is drawn by Compose, so the inflater and container passed in are not
        // used.
        return ComposeView(this.requireContext()).apply {
            setContent {
                LanguageSelectionPopupScreen()
            }
        }
    }

    @Composable
    fun LanguageSelectionPopupScreen() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.white))
        ) {

            LamboToolbarComposable(
                onStartIconClick = { goToCountryAndLanguageSelection() }
            )

            LamboTextComposable(
                text = LabelConfig(
                    text = "language_selection_popup_title",
                    size = 36.sp,
                    style = LabelStyle(
                        lineHeight = 38.sp,
                        font = R.font.roboto_bold
                    )
                ),
                isHeading = true, modifier = Modifier.padding(
                    start = 24.dp,
                    top = 6.dp,
                    end = 24.dp
                )
            )

            LamboTextComposable(
                text = LabelConfig(
                    text = "language_selection_popup_description",
                    size = 14.sp,
                    color = LamboColors.Grey,
                    style = LabelStyle(
                        lineHeight = 20.sp
                    )
                ), modifier = Modifier.padding(
                    start = 24.dp,
                    top = 16.dp,
                    end = 24.dp
                )
            )

            // weight(1f) makes the image take up all the vertical space left over by the texts and
            // the button, which keeps the button at the bottom of the screen.
            LamboImageComposable(
                imageSource = R.drawable.close_app_android,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(top = 40.dp, bottom = 60.dp)
            )

            LamboButtonComposable(
                label = "ok_i_got_it",
                modifier = Modifier.padding(
                    start = 24.dp,
                    end = 24.dp,
                    bottom = 24.dp
                ),
                onClick = { goToCountryAndLanguageSelection() }
            )

        }
    }

    private fun goToCountryAndLanguageSelection() {
        // fromProfile takes priority: when it is true, startingFragment is ignored.
        if (args.fromProfile)
            findNavController().navigate(R.id.yourExperienceCountryLanguageFragment)
        else {
            // This is an exact string match, so any other value, including the default empty
            // string, falls through to the recap branch.
            if (args.startingFragment == "VTSDataFirstCheckFragment") {
                // With inclusive set to false, every entry above the first-check screen is popped
                // while the screen itself stays; the navigate call then pushes a new instance of
                // it on top. If that destination is not on the back stack, nothing is popped and
                // the navigate call still runs.
                findNavController().popBackStack(R.id.VTSDataFirstCheck, false)
                findNavController().navigate(R.id.VTSDataFirstCheck)
            } else {
                // This follows the same pop-then-navigate sequence as the branch above, but
                // targets the recap screen.
                findNavController().popBackStack(R.id.VTSRecapFragment, false)
                findNavController().navigate(R.id.VTSRecapFragment)
            }
        }
    }
}
