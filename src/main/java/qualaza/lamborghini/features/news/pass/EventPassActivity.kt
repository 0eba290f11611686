/*
 * Shows one event pass full screen. newIntent packs a PassUI into an Intent, and onCreate reads it
 * back and hands its event fields to setLayout. setLayout fills the logo, package label, QR code,
 * event name, flag, location, dates, holder name, companion count and a row of sponsor images.
 * When the pass has a background video and passUI marks it downloaded, setVideoInLoop plays the
 * local file muted and looping on a TextureView; otherwise a background image is loaded. The
 * surface and player live in fields shared by the texture listener and onDestroy, and both of
 * those release them.
 */
package qualaza.lamborghini.features.news.pass

import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.PassUI
import qualaza.lamborghini.core.utils.DateUtils
import qualaza.lamborghini.core.utils.FileUtils
import qualaza.lamborghini.core.utils.GraphicUtils
import qualaza.lamborghini.core.utils.ScreenUtils
import qualaza.lamborghini.core.utils.getDrawableIdByName
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentPasscodeBinding
import qualaza.lamborghini.widgets.LamboImageView
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class EventPassActivity : Hilt_EventPassActivity() {

    private lateinit var binding: FragmentPasscodeBinding
    /**
     * Pixel height for each sponsor image, set in onCreate from 32dp. At density 3.0 it is 96px.
     * It stays 0 until onCreate runs.
     */
    private var minSponsorHeight: Int = 0
    /**
     * Pattern passed to DateUtils to get the month text for the dates label.
     */
    private val MONTH_LONG = "MMM"
    /**
     * Read from the intent extras in onCreate. If the extra is missing it stays null and setLayout
     * fills no views.
     */
    private var passUI: PassUI? = null
    /**
     * Wraps the TextureView's texture once it becomes available. It is released both when the
     * texture is destroyed and in onDestroy.
     */
    var surface: Surface? = null
    /**
     * Created only on the video path. Otherwise it stays null, and the release calls in onDestroy
     * do nothing.
     */
    var mediaPlayer: MediaPlayer? = null

    companion object {
        /**
         * Extra key shared by the writer in newIntent and the reader in onCreate.
         */
        private const val PASSUI = "PASSUI"

        /**
         * Stores the pass as a Parcelable extra under PASSUI, matching the getParcelableExtra read
         * in onCreate.
         */
        fun newIntent(activity: FragmentActivity, pass: PassUI): Intent {
            return Intent(activity, EventPassActivity::class.java).apply {
                putExtra(PASSUI, pass)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentPasscodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpFoldableConfiguration(binding.root)

        // Must be set before setLayout, because setLayout reads this field as well as its
        // arguments.
        passUI = intent.getParcelableExtra(PASSUI)
        // Converts 32dp to pixels using the display density, truncated to Int.
        minSponsorHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                32f,
                resources.displayMetrics).toInt()

        // All arguments are taken from passUI, so when passUI is null every argument is null.
        setLayout(
                passUI?.title,
                passUI?.flag,
                passUI?.country,
                passUI?.city,
                passUI?.eventStartDate,
                passUI?.eventEndDate
        )

        // A click anywhere on the toolbar view closes the activity.
        binding.toolbar.setOnClickListener { finish() }
    }

    private fun setLayout(eventTitle: String?,
                          eventFlag: String?,
                          eventCountry: String?,
                          eventCity: String?,
                          eventBeginDate: String?,
                          eventEndDate: String?) {
        // Nothing is filled unless both passUI and its pass exist, so the views keep their layout
        // defaults.
        passUI?.let { passUI ->
            passUI.pass?.let { pass ->
                binding.ivLogo.resourceUrl = pass.logo
                // The label is hidden when the package type is null or empty.
                pass.packageType.let { type ->
                    if (type.isNullOrEmpty()) {
                        binding.tvPackage.visibility = View.GONE
                    } else {
                        binding.tvPackage.text = type
                        // Text size steps down with length: up to 12 characters gets 40sp, 13 to
                        // 24 gets 24sp, and anything longer gets 12sp. For example, a 15-character
                        // type is shown at 24sp.
                        when {
                            type.length <= 12 -> {
                                binding.tvPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                            }
                            type.length in 13..24 -> {
                                binding.tvPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                            }
                            else -> {
                                binding.tvPackage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                            }
                        }
                    }
                }
                binding.ivQrCode.resourceUrl = pass.qrCode
                binding.tvEventName.text = eventTitle
                if (!eventFlag.isNullOrEmpty()) {
                    // The flag code is lowercased and looked up as a drawable name. An id of 0
                    // hides the flag, null leaves the view as it is, and any other id is set as
                    // the image.
                    val flagId = getDrawableIdByName(eventFlag.lowercase())
                    when (flagId) {
                        0 -> {
                            // flag don't exists
                            binding.ivFlag.visibility = View.GONE
                        }
                        null -> {
                        }
                        else -> {
                            binding.ivFlag.setImageResource(flagId)
                        }
                    }
                } else {
                    binding.ivFlag.visibility = View.GONE
                }
                // Joins city and country with a dash; city X and country Y give "X - Y".
                binding.tvLocation.text = "$eventCity - $eventCountry"
                // With both dates the label shows a range. With only a begin date it shows that
                // date. With neither, or with only an end date, the label is hidden.
                if (!eventEndDate.isNullOrBlank() && !eventBeginDate.isNullOrBlank()) {
                    // For dates in the same month the month appears once, so days 5 and 7 give "5
                    // - 7" followed by the month. An empty part from DateUtils hides the label.
                    if (DateUtils.areMonthsEquals(eventBeginDate, eventEndDate)) {
                        val dayStart = DateUtils.getDayFromDateString(eventBeginDate)
                        val dayEnd = DateUtils.getDayFromDateString(eventEndDate)
                        val month = DateUtils.getMonthFromDateString(eventBeginDate, MONTH_LONG)
                        if (dayStart.isNotEmpty() && dayEnd.isNotEmpty() && month.isNotEmpty()) {
                            binding.tvDates.text = "$dayStart - $dayEnd $month"
                        } else {
                            // date is not correctly formated
                            binding.tvDates.visibility = View.GONE
                        }
                    } else {
                        // For dates in different months each day carries its own month, giving
                        // "day month - day month".
                        val dayStart = DateUtils.getDayFromDateString(eventBeginDate)
                        val dayEnd = DateUtils.getDayFromDateString(eventEndDate)
                        val monthStart = DateUtils.getMonthFromDateString(eventBeginDate, MONTH_LONG)
                        val monthEnd = DateUtils.getMonthFromDateString(eventEndDate, MONTH_LONG)
                        if (dayStart.isNotEmpty()
                                && dayEnd.isNotEmpty()
                                && monthStart.isNotEmpty()
                                && monthEnd.isNotEmpty()
                        ) {
                            binding.tvDates.text = "$dayStart $monthStart - $dayEnd $monthEnd"
                        } else {
                            // date is not correctly formated
                            binding.tvDates.visibility = View.GONE
                        }
                    }
                } else if (!eventBeginDate.isNullOrBlank()) {
                    // The begin date is shown exactly as received, without reformatting.
                    binding.tvDates.text = eventBeginDate
                } else {
                    // no date to show
                    binding.tvDates.visibility = View.GONE
                }
                binding.tvName.text = pass.firstName
                binding.tvSurname.text = pass.lastName
                // A null companion count is treated as 0. A count of 2 shows "+2 " followed by the
                // translated word.
                if ((pass.companionNumber ?: 0) > 0) {
                    binding.tvCompanion.text =
                            "+${pass.companionNumber} ${translateKey("dynamic_pass_companions")}"
                } else {
                    binding.tvCompanion.visibility = View.GONE
                }
                if (!pass.sponsorList.isNullOrEmpty()) {
                    // Posted to the view's queue, so it runs after the rest of onCreate. The
                    // margin setup and the sponsor views are both added inside this block.
                    binding.llSponsorContainer.post {
                        val params =
                                binding.llSponsorContainer.layoutParams as ConstraintLayout.LayoutParams
                        // Looks up the platform dimen navigation_bar_height. If it is positive,
                        // that value becomes the bottom margin; otherwise the bottom margin is
                        // space_24. The top margin is set to 0 and the start and end margins are
                        // kept.
                        if (resources.getDimensionPixelOffset(
                                        resources.getIdentifier(
                                                "navigation_bar_height",
                                                "dimen",
                                                "android"
                                        )
                                ) > 0
                        ) {
                            params.setMargins(
                                    params.marginStart,
                                    0,
                                    params.marginEnd,
                                    resources.getDimensionPixelOffset(
                                            resources.getIdentifier(
                                                    "navigation_bar_height",
                                                    "dimen",
                                                    "android"
                                            )
                                    )
                            )
                        } else {
                            params.setMargins(params.marginStart, 0, params.marginEnd,
                                    resources.getDimensionPixelOffset(R.dimen.space_24))
                        }
                        // The params are assigned back so the new margins are applied.
                        binding.llSponsorContainer.layoutParams = params

                        // Available width in pixels as a float: the screen width minus space_48.
                        val width =
                                ScreenUtils.getScreenWidth(this) -
                                        resources.getDimension(R.dimen.space_48)

                        // Each sponsor gets an equal share of the width; 960px over 3 sponsors
                        // gives 320px each, truncated by toInt below. The list was checked as
                        // non-empty, so the division is never by zero.
                        val maxSponsorWidth = width / pass.sponsorList!!.size
                        for (sponsor in pass.sponsorList!!) {
                            val sponsorView = LamboImageView(this)
                            val sponsorParams =
                                    LinearLayout.LayoutParams(
                                            maxSponsorWidth.toInt(),
                                            minSponsorHeight
                                    )
                            // Each image is centered with space_4 on both sides. These margins are
                            // added on top of each share.
                            sponsorParams.gravity = Gravity.CENTER
                            sponsorParams.setMargins(
                                    resources.getDimensionPixelSize(R.dimen.space_4),
                                    0,
                                    resources.getDimensionPixelSize(R.dimen.space_4),
                                    0
                            )
                            sponsorView.layoutParams = sponsorParams
                            // Each list entry is handed to LamboImageView as the image's resource
                            // URL.
                            sponsorView.resourceUrl = sponsor
                            binding.llSponsorContainer.addView(sponsorView)
                        }
                    }
                }
                // A non-empty video path takes priority, and on that path the background image is
                // never set.
                if (pass.backgroundVideo.isNullOrEmpty()) {
                    binding.ivBackgroudImage.resourceUrl = pass.backgroundImage
                } else {
                    setVideoInLoop()
                }
            }
        }
    }

    private fun setVideoInLoop() {
        // Plays only when passUI marks the video as downloaded and FileUtils resolves a local URI.
        // Otherwise this method sets up no background.
        if (passUI?.videoDownloaded == true) {
            if (passUI?.pass?.backgroundVideo.let {
                    FileUtils.getFileUri(it ?: "_", this)
                } != null) {
                // Setting both channels to zero volume mutes playback.
                mediaPlayer = MediaPlayer().apply {
                    setVolume(0f, 0f)
                }
                mediaPlayer?.isLooping = true
                // Playback is wired up only once the texture exists, because the player needs a
                // Surface to draw on.
                binding.backgroundVideo.surfaceTextureListener =
                        object : TextureView.SurfaceTextureListener {
                            override fun onSurfaceTextureAvailable(
                                    surfaceTexture: SurfaceTexture,
                                    width: Int,
                                    height: Int
                            ) {
                                try {
                                    // The steps run in order: surface, data source, then
                                    // prepareAsync. Starting playback and fitting the aspect ratio
                                    // wait for the prepared callback, because the video size is
                                    // known only after preparation.
                                    surface = Surface(surfaceTexture)
                                    mediaPlayer?.setSurface(surface)
                                    mediaPlayer?.setDataSource(
                                            this@EventPassActivity,
                                            FileUtils.getFileUri(
                                                    passUI?.pass?.backgroundVideo!!,
                                                    this@EventPassActivity
                                            )!!
                                    )
                                    mediaPlayer?.prepareAsync()
                                    mediaPlayer?.setOnPreparedListener {
                                        mediaPlayer?.start()
                                        GraphicUtils.adjustVideoAspectRatio(
                                                binding.backgroundVideo,
                                                mediaPlayer!!.videoWidth.toFloat(),
                                                mediaPlayer!!.videoHeight.toFloat()
                                        )
                                    }
                                } catch (e: IllegalStateException) {
                                    // An IllegalStateException from a player call is logged and
                                    // dropped, and the video does not start.
                                    Timber.e(e.localizedMessage)
                                }
                            }

                            override fun onSurfaceTextureSizeChanged(
                                    surfaceTexture: SurfaceTexture,
                                    width: Int,
                                    height: Int
                            ) {
                                try {
                                    // Refits the video to the new view size using the player's
                                    // reported dimensions.
                                    mediaPlayer?.let { mediaPlayer ->
                                        GraphicUtils.adjustVideoAspectRatio(
                                                binding.backgroundVideo,
                                                mediaPlayer.videoWidth.toFloat(),
                                                mediaPlayer.videoHeight.toFloat()
                                        )
                                    }
                                } catch (emptyPlayerE: IllegalStateException) {
                                    Timber.e(emptyPlayerE.localizedMessage)
                                }
                            }

                            override fun onSurfaceTextureDestroyed(
                                    surfaceTexture: SurfaceTexture
                            ): Boolean {
                                // Releases the surface and the player. Returning true tells the
                                // TextureView to release the SurfaceTexture itself.
                                try {
                                    surface?.release()
                                    mediaPlayer?.release()
                                } catch (e: Exception) {
                                    Timber.e(e.localizedMessage)
                                }
                                return true
                            }

                            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
                        }
            }
        }
    }

    override fun onDestroy() {
        // Releases the surface and then the player before calling super, which also covers the
        // case where the texture was never destroyed.
        surface?.release()
        mediaPlayer?.release()
        super.onDestroy()
    }
}
