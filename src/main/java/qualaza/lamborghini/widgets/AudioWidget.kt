/*
 * Plays audio from a URL with one toggle: tapping the shape image starts the URL set by
 * setAudioUrl, and tapping again stops it. One MediaPlayer is created lazily, then reset and
 * prepared asynchronously on each start. The isAudioPlaying flag decides which way the next tap
 * goes. While the player prepares, a progress bar replaces the play icon; once it is prepared, the
 * pause icon shows and playback begins. The player is released and the idle play state restored
 * when the view is detached or its window turns invisible or gone.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import qualaza.lamborghini.R
import qualaza.lamborghini.core.presentation.model.news.SectionStyle

open class AudioWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private var audioUrl: String? = null
    private val ivShape: AppCompatImageView
    private val ivPlay: AppCompatImageView

    private val progressBar: ProgressBar
    /**
     * Null until the first play, and null again after releasePlayer; stopAudio leaves it set, so
     * later plays reuse the same instance.
     */
    private var audioPlayer: MediaPlayer? = null
    private var isAudioPlaying = false
    private val ivAudio: AppCompatImageView


    init {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_audio, this, true)
        ivShape = view.findViewById(R.id.iv_shape)
        ivPlay = view.findViewById(R.id.iv_play_audio)
        progressBar = view.findViewById(R.id._audio_progress)
        ivAudio = view.findViewById(R.id.img_audio)

        ivShape.setOnClickListener {

            // Without a URL every tap is ignored and the flag stays unchanged.
            if (audioUrl != null) {
                if (!isAudioPlaying) {
                    playAudio()
                } else {
                    stopAudio()
                }
                // The flag flips after every tap with a URL set. When playAudio catches an
                // exception it sets the flag first, so the flip leaves it false.
                isAudioPlaying = !isAudioPlaying
            }
        }

    }

    private fun playAudio() {
        try {
            if (audioPlayer == null) {
                audioPlayer = MediaPlayer().apply {
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                }
            }
            // Reset first so the player is back in the idle state that setDataSource needs,
            // whether it is new, stopped or has finished a previous clip.
            audioPlayer?.reset()
            audioPlayer?.setDataSource(audioUrl)
            audioPlayer?.prepareAsync()

            // The play icon stays hidden until the prepared callback fires; if setDataSource
            // throws, these lines are skipped and the icons keep their previous state.
            progressBar.visibility = View.VISIBLE
            ivPlay.visibility = View.GONE
            audioPlayer?.setOnPreparedListener {
                ivPlay.setImageResource(R.drawable.ic_pause)
                progressBar.visibility = View.GONE
                ivPlay.visibility = View.VISIBLE
                audioPlayer?.start()
            }
            audioPlayer?.setOnCompletionListener {
                ivPlay.visibility = View.VISIBLE
                ivPlay.setImageResource(R.drawable.ic_play)
                progressBar.visibility = View.GONE
                // Clearing the flag here makes the next tap play again rather than stop.
                isAudioPlaying = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // The caller flips the flag next, so this leaves it false after a failed start.
            isAudioPlaying = true
        }
    }

    private fun stopAudio() {
        ivPlay.setImageResource(R.drawable.ic_play)
        ivPlay.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        // The player is only stopped, not released; the next playAudio resets it before reuse.
        audioPlayer?.stop()
    }

    fun setAudioUrl(url: String) {
        this.audioUrl = url
    }

    /**
     * Works with no player as well: it still clears the flag and restores the play icon, and the
     * next play builds a new MediaPlayer.
     */
    private fun releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer?.stop()
            audioPlayer?.reset()
            audioPlayer?.release()
            audioPlayer = null
        }
        isAudioPlaying = false
        ivPlay.setImageResource(R.drawable.ic_play)
        ivPlay.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
    }

    fun setBigStyle(style: SectionStyle?) {
        ivAudio.scaleType = ImageView.ScaleType.CENTER_CROP
        // The cast expects ConstraintLayout.LayoutParams on ivAudio; the heights below are set in
        // pixels.
        val params = ivAudio.layoutParams as LayoutParams
        params.height = 120
        ivAudio.layoutParams = params


        val playParams = ivPlay.layoutParams
        playParams.height = 80
        ivPlay.layoutParams = playParams


        setPadding(
            resources.getDimension(R.dimen.space_60).toInt(),
            resources.getDimension(R.dimen.space_24).toInt(),
            resources.getDimension(R.dimen.space_60).toInt(),
            resources.getDimension(R.dimen.space_24).toInt(),
        )
        // A null style falls to the else branch, which gives a white background, a black shape and
        // a white play icon.
        when (style) {
            SectionStyle.BLACK -> {
                setBackgroundColor(ContextCompat.getColor(context, R.color.black))
                ivShape.setColorFilter(ContextCompat.getColor(context, R.color.white))
                ivPlay.setColorFilter(ContextCompat.getColor(context, R.color.black))
            }

            SectionStyle.GRAY -> {
                setBackgroundColor(ContextCompat.getColor(context, R.color.offline_color))
                ivShape.setColorFilter(ContextCompat.getColor(context, R.color.black))
                ivPlay.setColorFilter(ContextCompat.getColor(context, R.color.white))
            }

            else -> {
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                ivShape.setColorFilter(ContextCompat.getColor(context, R.color.black))
                ivPlay.setColorFilter(ContextCompat.getColor(context, R.color.white))
            }

        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // release the player only once the view is no longer visible
        if (visibility == INVISIBLE || visibility == GONE) {
            releasePlayer()
        }
    }


}
