/*
 * Plays a list of image file names as a timed slideshow, showing each picture from the app's
 * external Pictures directory for 5000 progress units on a seek bar. A ticker adds 100 to a shared
 * progress counter every 100 ms and writes it to the seek bar. The seek bar's change listener
 * copies each new value back into the counter and calls loadImage, so automatic playback and user
 * dragging pick the image the same way.
 */
package qualaza.lamborghini.features.board_diaries.bd_detail

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.databinding.ActivityBdVideoBinding
import qualaza.lamborghini.widgets.common.LamboActivity
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker

class BDVideo : LamboActivity() {
    /**
     * Fires every 100 ms after a first 100 ms delay; it is created with the activity object and
     * cancelled in onDestroy, which also ends the loop that reads it in onCreate.
     */
    val tickerChannel: ReceiveChannel<Unit> = ticker(100L, 100L)

    companion object {
        private const val LIST_PHOTO = "LIST_PHOTO"

        fun newIntent(activity: FragmentActivity, listTrip: List<String> = listOf()): Intent {
            val intent = Intent(activity, BDVideo::class.java)
            intent.putExtra(LIST_PHOTO, ArrayList(listTrip))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseUtils.sendScreenView("board_diaries", "open_diary_video")
        val binding = ActivityBdVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpFoldableConfiguration(binding.root)

        val list =
            intent.extras?.get(LIST_PHOTO) as? List<String> ?: listOf()
        var progress = 0
        binding.seekBar.min = 0
        // With three names the max is 15000: index 0 covers 0 to 4999, index 1 covers 5000 to
        // 9999, and index 2 covers 10000 onward.
        binding.seekBar.max = list.size * 5000 // 5s after each element in the list
        binding.seekBar.progress = 0
        loadImage(progress, binding, list)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, newProgress: Int, fromUser: Boolean) {
                // Keeps the counter in step with a user drag, so the ticker resumes counting from
                // the dragged position.
                progress = newProgress
                loadImage(progress, binding, list)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        lifecycleScope.launchWhenCreated {
            for (i in tickerChannel) {
                progress += 100 //increase 100ms every 100ms
                // Writing the bar fires onProgressChanged, which loads the image; once the counter
                // passes max, the bar stays at max and the last picture stays on screen.
                binding.seekBar.progress = progress
            }
        }

        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    private fun loadImage(
        progress: Int,
        binding: ActivityBdVideoBinding,
        list: List<String>
    ) {
        if (progress <= binding.seekBar.max) binding.seekBar.progress = progress
        // Integer division turns the position into a list index, for example 7300 / 5000 = 1; an
        // empty list, or a position at or past size * 5000, loads nothing.
        if (progress / 5000 < list.size) {
            val file = File(
                File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), list[progress / 5000])
                    .path
            )
            Glide
                .with(this)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.imgVideo)
        }
    }

    override fun onDestroy() {
        tickerChannel.cancel()
        super.onDestroy()
    }
}
