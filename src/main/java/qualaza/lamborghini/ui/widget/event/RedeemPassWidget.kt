/*
 * A home-screen widget view that renders one event pass card in one of two states: a "get pass"
 * state, or a redeemed-pass state with sponsor logos, a QR code, a guest label, an add-to-calendar
 * button and an optional muted, looping background video. setUpWidget must run first. It stores
 * the event in mEvent, and setGuestLabel and setUpBackgroundVideo read the event from there
 * instead of taking it as an argument. The caller's click callbacks each receive that same event.
 * The video path shares mediaPlayer and surface across the TextureView listener callbacks, which
 * build them when the texture appears and release them when it is destroyed.
 */
package qualaza.lamborghini.ui.widget.event

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.provider.CalendarContract
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.firebase.analytics.FirebaseAnalytics

import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.NewsUI
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetRedeemPassBinding
import qualaza.lamborghini.widgets.LamboImageView
import qualaza.lamborghini.widgets.common.HomeWidgetType
import qualaza.lamborghini.widgets.common.WidgetUI

import java.util.Calendar

import timber.log.Timber

class RedeemPassWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WidgetUI(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching, then added once in init, so binding.root is this widget's only
     * child and already has layout params when setUpWidget changes its height.
     */
    private val binding: WidgetRedeemPassBinding =
        WidgetRedeemPassBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Set by setUpWidget and read by the private helpers, which therefore act on whichever event
     * was passed most recently.
     */
    private var mEvent: NewsUI? = null

    /**
     * Null until a downloaded video is set up, and null again after the texture is destroyed. Code
     * that touches the player guards with ?. or a null check.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null


    override fun getWidgetType(): HomeWidgetType {
        return HomeWidgetType.EVENT_PASS
    }

    init {
        addView(binding.root)
    }

    fun setUpWidget(
        event: NewsUI,
        onGetPassClickListener: (event: NewsUI) -> Unit,
        onShowAgendaClickListener: (event: NewsUI) -> Unit,
        onQrCodeClickListener: (event: NewsUI) -> Unit,
        guestTitle: String? = null
    ) {
        mEvent = event

        binding.bgImage.resourceUrl = (event.newsImage)

        binding.eventTitle.text         =   event.title

        binding.eventAdress.text        =   event.adress

        val dayFrom = DateUtils.getDayFromDateString(event.pass?.eventStartDate.orEmpty())
        val dayTo = DateUtils.getDayFromDateString(event.pass?.eventEndDate.orEmpty())
        val monthFrom = DateUtils.getMonthFromDateString(event.pass?.eventStartDate.orEmpty(), "MMM")
        val monthTo = DateUtils.getMonthFromDateString(event.pass?.eventEndDate.orEmpty(), "MMM")

        // The text depends on which date parts are non-empty. For example, start "3" "Mar" and end
        // "5" "Mar" give "3 Mar - 5 Mar". Start parts with empty end parts give "3 Mar". Otherwise
        // event.date is shown unchanged.
        binding.eventDate.text          =
            if (dayTo.isNotEmpty() && monthTo.isNotEmpty())
                "$dayFrom $monthFrom - $dayTo $monthTo"
            else if (dayFrom.isNotEmpty() && monthFrom.isNotEmpty())
                "$dayFrom $monthFrom"
            else
                event.date

        // Cleared on every call so repeated setups do not stack sponsor logos; only the redeemed
        // branch adds new ones.
        binding.layoutSponsors.removeAllViews()

        Timber.i("found event pass update widget event.isCanRedeemPass: ${event.isCanRedeemPass}")

        // Only an explicit true counts as redeemable. Both false and null take the redeemed-pass
        // branch.
        if (event.isCanRedeemPass == true) {
            /* It can redeem pass */

            binding.btnShowAgenda.gone()
            binding.ivQrcode.gone()
            binding.btnGetPass.show()

            // The redeemable state uses the shorter space_400 height.
            binding.root.layoutParams.height= context.resources.getDimension(R.dimen.space_400).toInt()


            binding.btnGetPass.setOnClickListener {
                onGetPassClickListener(event);
            }

            // The guest, package and calendar views are hidden here because setGuestLabel and the
            // package logic run only in the other branch.
            binding.eventGuest.visibility = View.GONE
            binding.tvPackage.visibility = View.GONE
            binding.btnAddToCalendar.visibility = View.GONE
        }
        else {
            /* It can not redeem pass */
            event.pass?.pass?.sponsorList?.let { list ->
                if (list.isNotEmpty()) {
                    // Each sponsor URL becomes a full-width image, space_32 high, with space_8
                    // margins above and below, stacked in layoutSponsors in list order.
                    list.forEach { url ->
                        val sponsorImageView = LamboImageView(context)
                        sponsorImageView.resourceUrl = (url)

                        val dimension = context.resources.getDimension(R.dimen.space_32).toInt()
                        val sponsorImageParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dimension
                        )

                        sponsorImageParams.setMargins(
                            0,
                            context.resources.getDimension(R.dimen.space_8).toInt(),
                            0,
                            context.resources.getDimension(R.dimen.space_8).toInt()
                        )

                        sponsorImageView.layoutParams = sponsorImageParams

                        binding.layoutSponsors.addView(sponsorImageView)
                    }
                }
            }

            // The redeemed state uses the taller space_450 height.
            binding.root.layoutParams.height = context.resources.getDimension(R.dimen.space_450).toInt()

            // packageType

            if (event.pass?.pass?.packageType.isNullOrEmpty()) {
                binding.tvPackage.visibility = View.GONE
            } else {
                binding.tvPackage.text = event.pass?.pass?.packageType
            }

            binding.btnAddToCalendar.show()

            // qrcode url
            binding.ivQrcode.show()
            // The QR image loads from the pass's qrCode URL; tapping it hands the event to
            // onQrCodeClickListener.
            binding.ivQrcode.resourceUrl = (event.pass?.pass?.qrCode)

            binding.btnGetPass.gone()

            // Set info for guest
            setGuestLabel(guestTitle)


            /* Set listeners for the agenda button */

            if (event.hasAgenda == true) {
                // The agenda button appears only when hasAgenda is exactly true; null hides it
                // like false.
                binding.btnShowAgenda.show()
                binding.btnShowAgenda.setOnClickListener {
                    onShowAgendaClickListener(event)
                }
            } else
                binding.btnShowAgenda.gone()

            binding.ivQrcode.setOnClickListener { onQrCodeClickListener(event) }

            // A null videoDownloaded flag counts as false, which leads to the background-image
            // fallback.
            setUpBackgroundVideo(mEvent?.pass?.videoDownloaded ?: false)

            binding.btnAddToCalendar.setOnClickListener {
                addEventToCalendar(title = event.title,
                    adress = event.adress ?: "",
                    date = event.pass?.eventStartDate)
            }
        }
    }

    /**
     * Set guest label
     */
    private fun setGuestLabel(guestLabel: String?) {
        // Hidden first, so the label appears only when one of the checks below shows it for a
        // non-redeemable event.
        binding.eventGuest.gone()

        mEvent?.let { event ->
            if (event.isCanRedeemPass == false) {
                // A null companionNumber counts as 0, so nothing is shown. A count of 2 gives "+2
                // " followed by the translated companions text.
                if (event.pass?.pass?.companionNumber ?: 0 > 0) {
                    binding.eventGuest.show()
                    binding.eventGuest.text =   "+${event.pass?.pass?.companionNumber} ${"dynamic_pass_companions".translateKey()}"
                }

                // A non-null guestLabel is checked last, so it replaces any companion text set
                // above.
                if (guestLabel != null) {
                    binding.eventGuest.show()
                    binding.eventGuest.text = guestLabel
                }
            }
        }
    }

    private fun setUpBackgroundVideo(videoDownloaded: Boolean) {
        // Playback needs a backgroundVideo URL, a true downloaded flag and a local Uri from
        // FileUtils. Each other case hides the video view and keeps the background image with its
        // loading indicator.
        mEvent?.pass?.pass?.backgroundVideo?.let { url ->
            if (videoDownloaded && FileUtils.getFileUri(
                    url,
                    context
                ) != null
            ) {

                // The image keeps its loading indicator until the player's prepared callback hides
                // the image.
                binding.bgImage.showInfiniteLoading()

                // Created muted and looping before any surface exists; onSurfaceTextureAvailable
                // later attaches the Surface and the data source.
                mediaPlayer = MediaPlayer().apply {
                    setVolume(0.0f, 0.0f)
                    isLooping = true
                }

                binding.backgroundVideo.surfaceTextureListener =
                    object : TextureView.SurfaceTextureListener {

                        override fun onSurfaceTextureAvailable(
                            surfaceTexture: SurfaceTexture,
                            width: Int,
                            height: Int
                        ) {
                            // Any failure while preparing on the first surface leaves the
                            // background image and its loading indicator showing.
                            try {
                                // A player released with an earlier surface is built again, muted
                                // and looping as above, so the video starts once more.
                                if (mediaPlayer == null) {
                                    mediaPlayer = MediaPlayer().apply {
                                        setVolume(0.0f, 0.0f)
                                        isLooping = true
                                    }
                                }
                                surface = Surface(surfaceTexture)
                                mediaPlayer?.setSurface(surface)
                                // The Uri is resolved again here. The !! assertions would throw
                                // inside the try, and the catch only logs that exception.
                                mediaPlayer?.setDataSource(
                                    context, FileUtils.getFileUri(
                                        mEvent?.pass?.pass?.backgroundVideo!!,
                                        context
                                    )!!
                                )
                                mediaPlayer?.prepareAsync()

                                // Preparation runs asynchronously. When it finishes, this callback
                                // starts playback, fits the view to the video's width and height,
                                // and only then hides the image.
                                mediaPlayer?.setOnPreparedListener {
                                    mediaPlayer?.start()
                                    GraphicUtils.adjustVideoAspectRatio(
                                        binding.backgroundVideo,
                                        mediaPlayer!!.videoWidth.toFloat(),
                                        mediaPlayer!!.videoHeight.toFloat()
                                    )
                                    binding.bgImage.gone()
                                }
                            } catch (e: Exception) {
                                Timber.e(e.localizedMessage)
                            }
                        }

                        override fun onSurfaceTextureSizeChanged(
                            surface: SurfaceTexture,
                            width: Int,
                            height: Int
                        ) {
                            try {
                                if (mediaPlayer != null)
                                    // A resize re-fits the view to the video's dimensions, but
                                    // only while a player exists.
                                    GraphicUtils.adjustVideoAspectRatio(
                                        binding.backgroundVideo,
                                        mediaPlayer!!.videoWidth.toFloat(),
                                        mediaPlayer!!.videoHeight.toFloat()
                                    )
                            } catch (e: Exception) {
                                Timber.e(e.localizedMessage)
                            }
                        }

                        // Returning true lets the TextureView release the SurfaceTexture itself.
                        // The player and the Surface built on it are released with it, and
                        // onSurfaceTextureAvailable builds them again if the view comes back.
                        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                            mediaPlayer?.release()
                            mediaPlayer = null
                            this@RedeemPassWidget.surface?.release()
                            this@RedeemPassWidget.surface = null
                            return true
                        }

                        // Frame updates need no handling.
                        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                        }
                    }
            } else {
                binding.backgroundVideo.gone()
                binding.bgImage.show()
                binding.bgImage.showInfiniteLoading()
            }
        } ?: run {
            // With no backgroundVideo URL, the widget falls back to the same image state as an
            // undownloaded video.
            binding.backgroundVideo.gone()
            binding.bgImage.show()
            binding.bgImage.showInfiniteLoading()
        }
    }

    private fun addEventToCalendar(title: String?, adress: String, date: String?) {
        // The analytics event is sent before the intent is built. Any exception after that, such
        // as a date parse failure or a missing calendar app, is logged and swallowed.
        try {
            HashMap<String, String>().let {
                it[FirebaseAnalytics.Param.ITEM_ID] = "widget/add_calendar"
                it[FirebaseAnalytics.Param.CONTENT_TYPE] = "widget_hp"

                FirebaseUtils.sendEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    it
                )
            }

            // A null date leaves the start time at the current moment.
            val beginTime: Calendar = Calendar.getInstance().apply {
                if (date != null) { time = DateUtils.parseBackendTimeToDate(date) }
            }

            // The end is one hour after the start, 3,600,000 ms later.
            val endTime = beginTime.timeInMillis + 60 * 60 * 1000

            // These string keys match CalendarContract's begin time, end time, all-day, title and
            // event location names, so the calendar app's insert screen opens pre-filled.
            Intent(Intent.ACTION_INSERT).apply {
                type = "vnd.android.cursor.item/event"
                putExtra("beginTime", beginTime.timeInMillis)
                putExtra("allDay", true)
                putExtra("endTime", endTime)
                putExtra("title", title)
                putExtra("eventLocation", adress)
                data = CalendarContract.Events.CONTENT_URI
            }.also { intent ->
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
