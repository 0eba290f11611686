// Stand-in for the retired Firebase ML Vision SDK (no registry serves it): its on-device text
// recognizer hands on to ML Kit's text recognition, which the build declares.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public final class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    private FirebaseVision() {
    }

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() {
        return new FirebaseVisionTextRecognizer();
    }
}
