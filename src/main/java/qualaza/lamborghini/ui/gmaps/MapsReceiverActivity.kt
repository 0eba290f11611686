/*
 * Handles text shared into the app with ACTION_SEND and turns the https link inside it into a
 * place the user can send to a car or save as a favourite. onCreate first checks the intent and
 * login state, then asks the view model whether the user has a car. The view model answers through
 * LiveData in a fixed chain: isCarSupported triggers getRedirectURL, place opens the choice popup,
 * and the popup's buttons call sendLocation or sendRoutesSDP. Their results arrive on
 * isDestinationAdded or isFavouriteAdded. Every end screen and the stop and cancel buttons close
 * the whole task with finishAffinity.
 */
package qualaza.lamborghini.ui.gmaps

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.databinding.ActivityShareExternalMapBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MapsReceiverActivity : Hilt_MapsReceiverActivity() {
    private lateinit var binding: ActivityShareExternalMapBinding

    /**
     * viewModels() creates the view model lazily on first access and keeps it across configuration
     * changes, so the observers below see the same LiveData after a rotation.
     */
    private val viewModel: MapsReceiverViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShareExternalMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // finishAffinity closes this activity and every activity below it in the same task, so the
        // user goes back to the app that shared the text.
        binding.btnStop.setOnClickListener {
            finishAffinity()
        }

        // Only a plain-text share with a non-null EXTRA_TEXT is handled; any other launch finishes
        // straight away.
        if (intent?.action == Intent.ACTION_SEND && intent?.type == "text/plain" && intent?.getStringExtra(Intent.EXTRA_TEXT) != null) {
            // When no user is found, a login error screen is shown and checkIfHaveCar is not
            // called here, so the rest of the chain is not started from this branch.
            if (viewModel.userNotFound) {
                binding.layoutProgress.visibility = View.GONE
                binding.layoutActionComplete.visibility = View.VISIBLE
                binding.txtActionTitle.label = ("login")
                binding.txtActionSub.label = ("add_address_error")
                binding.txtActionSub.visibility = View.VISIBLE
                binding.imgResult.visibility = View.GONE

                binding.btnCloseAction.setOnClickListener {
                    finishAffinity()
                }
            } else {
                // The answer comes back through isCarSupported, observed below.
                viewModel.checkIfHaveCar()
            }
        } else {
            finishAffinity()
        }

        // The observers are registered after the calls above, but LiveData delivers the latest
        // value once the activity is started, so a value set early is not lost.
        viewModel.isCarSupported.observe(this) {
            if (it) {
                val redirectUrl = intent?.getStringExtra(Intent.EXTRA_TEXT)
                if (redirectUrl != null) {
                    val url = "https://" + redirectUrl.substringAfter("https://")
                    // The resolved place is delivered through the place observer below.
                    viewModel.getRedirectURL(url)
                }
            } else {
                // When the car is not supported, a "sharing does not work" end screen is shown
                // instead of the popup.
                binding.layoutProgress.visibility = View.GONE
                binding.layoutActionComplete.visibility = View.VISIBLE
                binding.txtActionTitle.label = ("sharing_not_work_title")
                binding.txtActionSub.label = ("sharing_not_work_sub")
                binding.txtActionSub.visibility = View.VISIBLE
                binding.imgResult.visibility = View.GONE

                binding.btnCloseAction.setOnClickListener {
                    finishAffinity()
                }
            }
        }

        // A null place means the link could not be resolved, so the destination-not-found screen
        // is shown instead of the popup.
        viewModel.place.observe(this) { place ->
            if (place != null) {
                // Remembers which button started the model choice: favourite (true) or send (false)
                var isSendFav = false
                binding.layoutProgress.visibility = View.GONE
                binding.layoutPopup.visibility = View.VISIBLE
                binding.btnSend.label = ("send")
                binding.btnAddToFavourite.label = ("add_to_favourite")
                // A "+" in the received name is shown as a space, e.g. "Via+Roma" becomes "Via
                // Roma".
                binding.txtAddress.text = viewModel.receivedAddressName.replace("+", " ")

                // When hasDifferentModel is true, this button works in two steps, and the label
                // "send" is the only marker of the first step. The first tap turns the buttons
                // into model choices (btnSend becomes Urus, btnAddToFavourite becomes Huracán,
                // btnAventador appears) and hides any model the user does not have. A second tap
                // on this button, now Urus, calls sendLocation with the flag chosen on the first
                // tap.
                binding.btnSend.setOnClickListener {
                    if (viewModel.hasDifferentModel) {
                        if (binding.btnSend.label.equals("send", ignoreCase = true)) {
                            isSendFav = false
                            binding.btnSend.label = ("Urus")
                            if (viewModel.hasHuracanModel != null) binding.btnAddToFavourite.label = (
                                "Huracán"
                            ) else binding.btnAddToFavourite.visibility = View.GONE
                            if (viewModel.hasAventadorModel != null) binding.btnAventador.visibility = View.VISIBLE
                            if (viewModel.hasUrusModel == null) binding.btnSend.visibility = View.GONE
                        } else {
                            // Each send shows progress and hides the popup, and the result
                            // observers below hide the progress again.
                            binding.layoutProgress.visibility = View.VISIBLE
                            binding.layoutPopup.visibility = View.GONE
                            viewModel.sendLocation(isSendFav)
                        }
                    } else {
                        binding.layoutProgress.visibility = View.VISIBLE
                        binding.layoutPopup.visibility = View.GONE
                        // With one model, sendLocation is used only when the user has neither
                        // Huracán nor Aventador. Otherwise sendRoutesSDP gets the Huracán model,
                        // or the Aventador model when Huracán is null.
                        if (viewModel.hasHuracanModel == null && viewModel.hasAventadorModel == null) {
                            viewModel.sendLocation(false)
                        } else {
                            viewModel.sendRoutesSDP(
                                place, false, viewModel.hasHuracanModel ?: viewModel.hasAventadorModel
                            )
                        }
                    }
                }

                // btnAventador is only made visible by a first-step tap, so isSendFav already
                // holds the choice made then.
                binding.btnAventador.setOnClickListener {
                    binding.layoutProgress.visibility = View.VISIBLE
                    binding.layoutPopup.visibility = View.GONE
                    viewModel.sendRoutesSDP(place, isSendFav, viewModel.hasAventadorModel)
                }

                // This mirrors btnSend, but it sets the favourite flag to true and its second tap
                // always goes through sendRoutesSDP.
                binding.btnAddToFavourite.setOnClickListener {
                    if (viewModel.hasDifferentModel) {
                        // The label of btnSend is checked, not this button's own label, because
                        // both labels change together on the first step and btnSend stays "send"
                        // until then.
                        if (binding.btnSend.label.equals("send", ignoreCase = true)) {
                            isSendFav = true
                            binding.btnSend.label = ("Urus")
                            if (viewModel.hasUrusModel == null) binding.btnSend.visibility = View.GONE
                            if (viewModel.hasHuracanModel != null) binding.btnAddToFavourite.label = (
                                "Huracán"
                            ) else binding.btnAddToFavourite.visibility = View.GONE
                            if (viewModel.hasAventadorModel != null) binding.btnAventador.visibility = View.VISIBLE
                        } else {
                            binding.layoutProgress.visibility = View.VISIBLE
                            binding.layoutPopup.visibility = View.GONE
                            // Here this button is labelled Huracán, so the Huracán model is
                            // preferred, falling back to Aventador when it is null.
                            viewModel.sendRoutesSDP(
                                place, isSendFav, viewModel.hasHuracanModel ?: viewModel.hasAventadorModel
                            )
                        }
                    } else {
                        binding.layoutProgress.visibility = View.VISIBLE
                        binding.layoutPopup.visibility = View.GONE
                        if (viewModel.hasHuracanModel == null && viewModel.hasAventadorModel == null) {
                            viewModel.sendLocation(true)
                        } else {
                            viewModel.sendRoutesSDP(
                                place, true, viewModel.hasHuracanModel ?: viewModel.hasAventadorModel
                            )
                        }
                    }
                }

                // Cancel closes the task without sending anything.
                binding.btnCancel.setOnClickListener {
                    finishAffinity()
                }
            } else {
                binding.layoutProgress.visibility = View.GONE
                binding.layoutActionComplete.visibility = View.VISIBLE
                binding.txtActionTitle.label = ("destination_not_found_title")
                binding.txtActionSub.label = ("destination_not_found_sub")
                binding.txtActionSub.visibility = View.VISIBLE
                binding.imgResult.visibility = View.GONE

                binding.btnCloseAction.setOnClickListener {
                    finishAffinity()
                }
            }
        }

        // A true result shows a green check, and a false result shows a red cross with the generic
        // error title. Each branch sets a new listener on btnCloseAction, replacing the one set by
        // earlier screens.
        viewModel.isDestinationAdded.observe(this) {
            if (it) {
                binding.layoutProgress.visibility = View.GONE
                binding.layoutActionComplete.visibility = View.VISIBLE
                binding.txtActionTitle.label = ("destination_added")
                binding.txtActionSub.visibility = View.GONE
                binding.imgResult.visibility = View.VISIBLE
                binding.imgResult.setImageResource(R.drawable.ic_check_on_black)
                binding.imgResult.backgroundTintList = ContextCompat.getColorStateList(
                    this,
                    R.color.color_green_switch
                )

                binding.btnCloseAction.setOnClickListener {
                    finishAffinity()
                }
            } else {
                binding.layoutProgress.visibility = View.GONE
                binding.layoutActionComplete.visibility = View.VISIBLE
                binding.txtActionTitle.label = ("error_during_operation")
                binding.txtActionSub.visibility = View.GONE
                binding.imgResult.visibility = View.VISIBLE
                binding.imgResult.setImageResource(R.drawable.ic_close_white)
                binding.imgResult.backgroundTintList = ContextCompat.getColorStateList(
                    this,
                    R.color.red_telemetry
                )

                binding.btnCloseAction.setOnClickListener {
                    finishAffinity()
                }
            }
        }

        // This is the same result screen as isDestinationAdded, with the favourite title used on
        // success.
        viewModel.isFavouriteAdded.observe(this) {
            if (it) {
                binding.layoutProgress.visibility = View.GONE
                binding.layoutActionComplete.visibility = View.VISIBLE
                binding.txtActionTitle.label = ("favourite_added")
                binding.txtActionSub.visibility = View.GONE
                binding.imgResult.visibility = View.VISIBLE
                binding.imgResult.setImageResource(R.drawable.ic_check_on_black)
                binding.imgResult.backgroundTintList = ContextCompat.getColorStateList(
                    this,
                    R.color.color_green_switch
                )

                binding.btnCloseAction.setOnClickListener {
                    finishAffinity()
                }
            } else {
                binding.layoutProgress.visibility = View.GONE
                binding.layoutActionComplete.visibility = View.VISIBLE
                binding.txtActionTitle.label = ("error_during_operation")
                binding.txtActionSub.visibility = View.GONE
                binding.imgResult.visibility = View.VISIBLE
                binding.imgResult.setImageResource(R.drawable.ic_close_white)
                binding.imgResult.backgroundTintList = ContextCompat.getColorStateList(
                    this,
                    R.color.red_telemetry
                )

                binding.btnCloseAction.setOnClickListener {
                    finishAffinity()
                }
            }
        }
    }
}
