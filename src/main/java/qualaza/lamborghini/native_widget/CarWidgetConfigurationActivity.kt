/*
 * Lets the user pick a car for a newly placed home-screen widget and reports the choice back to
 * the widget host. onCreate marks the result as cancelled and reads the widget id, then observes
 * the view model's ownership list. Each list is filtered by the widget's preview image and bound
 * to a selection adapter. The next button passes the current status to onSelctedCar, which either
 * opens the splash screen or saves the VIN. Finishing the configuration goes through
 * returnToWidget, which broadcasts to the car widgets, returns RESULT_OK with the widget id and
 * closes the activity.
 */
package qualaza.lamborghini.native_widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.ownership.Ownership
import qualaza.lamborghini.core.domain.entities.ownership.OwnershipStatus
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.ActivityCarConfigurationWidgetBinding
import qualaza.lamborghini.native_widget.util.WidgetSharedPrefsUtil
import qualaza.lamborghini.native_widget.util.sendBroadcastToAllCarWidgets
import qualaza.lamborghini.ui.garage.removecar.SelectCarToRemoveAdapter
import qualaza.lamborghini.ui.splash.SplashActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CarWidgetConfigurationActivity : Hilt_CarWidgetConfigurationActivity() {
    private var _binding: ActivityCarConfigurationWidgetBinding? = null
    /**
     * Throws IllegalStateException if used before the binding is inflated in onCreate.
     */
    private val binding get() = checkNotNull(_binding)

    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID

    private val viewModel: CarConfigurationViewModelWidget by viewModels()

    private var selectedOwnership: Ownership? = null

    /**
     * Decides what the next button does: it stays OWNERSHIP unless the observer switches it to
     * NOT_LOGGED.
     */
    var status: STATUS_CAR_CONFIGURATOR_WIDGET =
        STATUS_CAR_CONFIGURATOR_WIDGET.OWNERSHIP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the user doesn't complete the configuration, this make sure nothing happen
        setResult(RESULT_CANCELED)

        _binding = ActivityCarConfigurationWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.selectCarTitle.label = "select_car_for_the_widget".translateKey()
        binding.subtitle.gone()
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        val layoutManager =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        binding.rvCars.layoutManager = layoutManager

        // Falls back to the invalid id when the launching intent has no extras or no widget id.
        appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
            ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // With no widget id there is nothing to configure, so the activity closes and the result
        // stays RESULT_CANCELED.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        viewModel.ownership.observe(this) {
            // Widgets whose preview is neither vehicle-image drawable list only connectible
            // ownerships, while the two vehicle-image variants list every CONFIRMED ownership.
            val ownershipList =
                if (AppWidgetManager.getInstance(this)
                        .getAppWidgetInfo(appWidgetId).previewImage !=
                    R.drawable.preview_vehicle_image_widget &&

                    AppWidgetManager.getInstance(this)
                        .getAppWidgetInfo(appWidgetId).previewImage !=
                    R.drawable.preview_vehicle_image_widget_medium
                ) {
                    it.filter { ownership ->
                        ownership.isConnectible()
                    }
                } else {
                    it.filter { ownership ->
                        ownership.status == OwnershipStatus.CONFIRMED
                    }
                }

            // The not-logged check comes first, so a logged-out user gets the login prompt with
            // the button already enabled, even when the list is empty.
            if (viewModel.userNotLogged) {
              binding.selectCarTitle.label = "not_logged_title_widget"
              binding.subtitle.show()
              binding.subtitle.label = "not_logged_title_widget_description"
              binding.btnNext.label = "not_logged_button_title"
              binding.btnNext.isEnabled = true
              status = STATUS_CAR_CONFIGURATOR_WIDGET.NOT_LOGGED
            } else if (ownershipList.isEmpty()) {
                // An empty list closes the screen right away with the empty-ownership broadcast,
                // before any selection can be made.
                onSelctedCar(
                    null,
                    STATUS_CAR_CONFIGURATOR_WIDGET.OWNERSHIP_EMPTY
                )
            }

            // A new adapter is built on every emission, and choosing a car records it and enables
            // the next button.
            val adapter =
                SelectCarToRemoveAdapter(ownershipList) { ownership ->
                    selectedOwnership = ownership
                    binding.btnNext.isEnabled = true
                }
            binding.rvCars.adapter = adapter
        }

        binding.btnNext.setOnClickListener {
            onSelctedCar(selectedOwnership, status)
        }
    }

    private fun onSelctedCar(
        ownership: Ownership?,
        status: STATUS_CAR_CONFIGURATOR_WIDGET
    ) {
        when (status) {
            STATUS_CAR_CONFIGURATOR_WIDGET.NOT_LOGGED -> {
                // Opens the splash screen while this activity stays open and its result stays
                // cancelled.
                startActivity(
                    Intent(
                        this,
                        SplashActivity::class.java
                    )
                )
            }
            STATUS_CAR_CONFIGURATOR_WIDGET.OWNERSHIP_EMPTY -> {
                returnToWidget(ownershipFound = false)
            }
            STATUS_CAR_CONFIGURATOR_WIDGET.OWNERSHIP -> {

                // If the user load has not finished yet, userId is still null and an empty string
                // is saved instead.
                WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVinWithUserId(
                    this,
                    appWidgetId,
                    ownership?.vehicle?.vin,
                    viewModel.userId ?: "",
                )

                WidgetSharedPrefsUtil.saveWidgetInfoOwnershipVin(
                    this,
                    appWidgetId,
                    ownership?.vehicle?.vin,
                )

                returnToWidget(ownershipFound = true)
            }
            else -> {}
        }
    }

    private fun returnToWidget(ownershipFound: Boolean = false) {
        if (ownershipFound) {
            this.sendBroadcastToAllCarWidgets()
        } else {
            // A custom action string tells the car widgets that no ownership was found.
            this.sendBroadcastToAllCarWidgets("android.appwidget.action.APPWIDGET_WIDGET_OWNERSHIP_EMPTY")
        }
        // The host only keeps the widget if RESULT_OK carries the same widget id.
        val returnIntent = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
