/*
 * Turns each CameraX frame into an ML Kit InputImage with its rotation, runs Latin text
 * recognition asynchronously and hands the successful Text result to the callback.
 */
package qualaza.lamborghini.ui.addcar.camera

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

class OCRAnalyzer(private val textCallback: (Text) -> Unit) : ImageAnalysis.Analyzer {

    /**
     * One recognizer per analyzer, reused for every frame.
     */
    private val recognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(image: ImageProxy) {
        image.image?.let { mediaImage ->
            val inputImage = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)
            // The frame is closed only when recognition finishes, whether it succeeds or fails.
            // Until then CameraX delivers no new frame, so frames are recognized one at a time.
            val task: Task<Text> = recognizer.process(inputImage).addOnCompleteListener {
                image.close()
            }
            task.addOnSuccessListener { text ->
                textCallback(text)
            }
        }
    }

}
