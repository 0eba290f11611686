/*
 * Binds the widget_video_item layout: a ConstraintLayout root with three custom image views, one
 * each for audio, the background image and the play button. inflate builds the tree and bind
 * checks the three children by id. It throws a NullPointerException for the first one missing, so
 * every instance has all fields set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class WidgetVideoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboImageView ivPlayAudio;

    /**
     * The same object as rootView; bind casts the root once and passes it for both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LamboImageView videoImageBackground;

    @NonNull
    public final LamboImageView videoPlayButton;

    private WidgetVideoItemBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull LamboImageView ivPlayAudio, @NonNull ConstraintLayout root,
                                   @NonNull LamboImageView videoImageBackground, @NonNull LamboImageView videoPlayButton) {
        this.rootView = rootView;
        this.ivPlayAudio = ivPlayAudio;
        this.root = root;
        this.videoImageBackground = videoImageBackground;
        this.videoPlayButton = videoPlayButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVideoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually by addView, so a null parent is allowed only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.widget_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVideoItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so a failed step can be named after the break.
        int id;
        missingId:
        {
            id = R.id.iv_play_audio;
            LamboImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayAudio == null) {
                break missingId;
            }

            // The cast happens before the remaining lookups. A root that is not a ConstraintLayout
            // throws ClassCastException even if a later child is missing. The root is cast rather
            // than looked up because findChildViewById does not match rootView itself.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.video_image_background;
            LamboImageView videoImageBackground = ViewBindings.findChildViewById(rootView, id);
            if (videoImageBackground == null) {
                break missingId;
            }

            id = R.id.video_play_button;
            LamboImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayButton == null) {
                break missingId;
            }

            return new WidgetVideoItemBinding((ConstraintLayout) rootView, ivPlayAudio, root,
                    videoImageBackground, videoPlayButton);
        }
        // id still holds the value from the step that broke out, so the message names that view.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
