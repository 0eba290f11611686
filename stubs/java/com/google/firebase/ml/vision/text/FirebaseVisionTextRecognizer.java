// Stand-in for Firebase ML Vision's text recognizer (see FirebaseVision): ML Kit's Latin text
// recognizer does the recognition.
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

public final class FirebaseVisionTextRecognizer {
    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                .process(image.getInputImage())
                .continueWith(task -> new FirebaseVisionText(task.getResult()));
    }
}
