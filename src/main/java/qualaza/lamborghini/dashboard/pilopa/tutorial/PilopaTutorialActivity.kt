/*
 * Hosts the Pilopa tutorial navigation graph for one vehicle and leaves for the Pilopa screen when
 * a step asks. onCreate loads BLE information for the VIN taken from the intent and passes the
 * intent extras to the graph as start arguments. startPilopa first asks the user to confirm
 * skipping the tutorial when the view model reports it as not done.
 */
package qualaza.lamborghini.dashboard.pilopa.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.PilopaActivity
import qualaza.lamborghini.dashboard.pilopa.PilopaInfoViewModel
import qualaza.lamborghini.databinding.ActivityWithNavHostBinding
import qualaza.lamborghini.widgets.dialog.FullScreenDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PilopaTutorialActivity : Hilt_PilopaTutorialActivity(), PilopaTutorialNavigation {
    companion object {
        private const val VIN = "VIN"
        fun newIntent(activity: FragmentActivity, vin: String) = Intent(activity, PilopaTutorialActivity::class.java).apply {
            putExtra(VIN, vin)
        }
    }

    private val viewModel by viewModels<PilopaInfoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityWithNavHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        // A missing extra becomes an empty string, which is still passed to loadBleInformation.
        val vin = intent.getStringExtra(VIN).orEmpty()
        viewModel.loadBleInformation(vin)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val graph = navHostFragment.navController.navInflater.inflate(R.navigation.pilopa_tutorial_graph)
        // Passing intent.extras hands the VIN extra to the graph's start destination as an
        // argument.
        navHostFragment.navController.setGraph(graph, intent.extras)
    }

    private fun startPilopaActivity() {
        startActivity(PilopaActivity.newIntent(this, viewModel.vin))
        // Finishing removes the tutorial from the back stack, so pressing back from Pilopa does
        // not return here.
        finish()
    }

    override fun startPilopa() {
        val tutorialDone = viewModel.tutorialDone.value?.peekContent()

        // Only an explicit false shows the dialog; true, or null when nothing has been loaded yet,
        // goes straight to Pilopa.
        if (tutorialDone == false) {
            FullScreenDialog.Builder(this)
                .setActivity(this)
                .setTitle("pilopa_check_tutorial_title")
                .setSubtitle(translateKey("pilopa_check_tutorial_subtitle"))
                .setFirstButton(translateKey("back_to_tutorial_button")) { dialog, _ -> dialog.dismiss() }
                .setSecondButton(translateKey("skip_tutorial_button")) { dialog, _ ->
                    viewModel.setDontShowTutorialAgain()
                    // Skipping stores the don't-show-again choice before leaving, while the first
                    // button only closes the dialog and keeps the tutorial open.
                    dialog.dismiss()
                    startPilopaActivity()
                }
                .setToolbar()
                .create().show()
        } else {
            startPilopaActivity()
        }
    }
}
