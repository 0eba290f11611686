// Stand-in for Firebase ML Vision's recognized text (see FirebaseVision): ML Kit's text blocks.
package com.google.firebase.ml.vision.text;

import com.google.mlkit.vision.text.Text;

import java.util.ArrayList;
import java.util.List;

/**
 * Each block keeps only its text, unlike Firebase ML Vision, whose blocks also carry lines and
 * bounds.
 */
public final class FirebaseVisionText {
    private final List<TextBlock> textBlocks = new ArrayList<>();

    FirebaseVisionText(Text text) {
        for (Text.TextBlock block : text.getTextBlocks()) {
            textBlocks.add(new TextBlock(block.getText()));
        }
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    public static final class TextBlock {
        private final String text;

        TextBlock(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
