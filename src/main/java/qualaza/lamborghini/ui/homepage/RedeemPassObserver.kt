/*
 * Keeps a redeem pass widget on the home page in step with the latest pass news item and wires up
 * its buttons. For a non-null item it creates and registers the widget the first time, swaps in a
 * fresh widget whenever a later item reports the pass video as downloaded, and then sets the
 * widget up with the item. A null item takes any widget out of the widget list. The widget lives
 * in a shared reference, so repeated calls reuse it.
 */
package qualaza.lamborghini.ui.homepage

import android.content.Intent
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.features.qrcode.RegistrationScanQRCodeActivity
import qualaza.lamborghini.ui.widget.event.RedeemPassWidget
import kotlin.jvm.internal.Ref

internal class RedeemPassObserver(
    private val redeemPassWidget: Ref.ObjectRef<RedeemPassWidget>,
    private val fragment: HomePageFragment
) : (NewsUI?) -> Unit {

    override fun invoke(data: NewsUI?) {
        if (data != null) {
            if (redeemPassWidget.element == null) {
                redeemPassWidget.element = RedeemPassWidget(fragment.requireContext())
                fragment.widgetList.add(redeemPassWidget.element!!)
                fragment.addWidgetsToMainLayout()
            } else if (data.pass?.videoDownloaded == true) {
                // Replace the existing widget with a fresh one once the video is available
                fragment.widgetList.remove(redeemPassWidget.element!!)
                redeemPassWidget.element = RedeemPassWidget(fragment.requireContext())
                fragment.widgetList.add(redeemPassWidget.element!!)
                fragment.addWidgetsToMainLayout()
            }
            // Runs after every non-null item, so a reused or newly built widget always gets the
            // current data and listeners. The get-pass listener logs an analytics event, stores
            // the item id on the fragment, then launches the QR scan activity. The guest title is
            // set only for Squadra Corse users who have no ownerships.
            redeemPassWidget.element?.setUpWidget(
                event = data,
                onGetPassClickListener = { news ->
                    val params = HashMap<String, String>()
                    params["item_id"] = "widget/event_show_qr_code"
                    params["content_type"] = "widget_hp"

                    FirebaseUtils.sendEvent(
                        "select_content",
                        params
                    )

                    fragment.selectedReedemEventId = news.id

                    fragment.resultLauncherScanQRCode.launch(
                        Intent(
                            fragment.requireContext(),
                            RegistrationScanQRCodeActivity::class.java
                        )
                    )
                },
                onShowAgendaClickListener = {
                    fragment.onAgendaClicked(it.pass)
                },
                onQrCodeClickListener = {
                    fragment.onQrCodeClicked(it.pass)
                },
                guestTitle = if (fragment.homepageViewModel.user.value?.isSquadraCorse() == true
                    && !fragment.homepageViewModel.hasAnyOwnerships()
                ) "guest_ticket".translateKey() else null
            )
        } else {
            redeemPassWidget.element?.let {
                fragment.widgetList.remove(it)
                fragment.addWidgetsToMainLayout()
            }
        }
    }
}
