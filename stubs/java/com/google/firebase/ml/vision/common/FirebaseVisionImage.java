// Stand-in for Firebase ML Vision's image (see FirebaseVision): an ML Kit input image.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;

public final class FirebaseVisionImage {
    private final InputImage inputImage;

    private FirebaseVisionImage(InputImage inputImage) {
        this.inputImage = inputImage;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(InputImage.fromBitmap(bitmap, 0));
    }

    public InputImage getInputImage() {
        return inputImage;
    }
}
