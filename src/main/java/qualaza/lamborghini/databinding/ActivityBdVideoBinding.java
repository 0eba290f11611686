/*
 * Binds a layout with two image views and a seek bar under a ConstraintLayout root to typed
 * fields. The inflate methods inflate activity_bd_video and pass the result to bind, which looks
 * up each child by ID and returns a binding only when all three exist.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class ActivityBdVideoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView imgVideo;
    public final AppCompatImageView ivClose;
    public final AppCompatSeekBar seekBar;

    private ActivityBdVideoBinding(ConstraintLayout rootView, AppCompatImageView imgVideo, AppCompatImageView ivClose, AppCompatSeekBar seekBar) {
        this.rootView = rootView;
        this.imgVideo = imgVideo;
        this.ivClose = ivClose;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityBdVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBdVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bd_video, parent, false);
        // The view is added here rather than by the inflater, so the returned binding wraps this
        // layout's root. A null parent with attachToParent true makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBdVideoBinding bind(@NonNull View rootView) {
        int id = R.id.imgVideo;
        AppCompatImageView imgVideo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgVideo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.ivClose;
        AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id2);
        if (ivClose != null) {
            int id3 = R.id.seekBar;
            AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id3);
            if (seekBar != null) {
                return new ActivityBdVideoBinding((ConstraintLayout) rootView, imgVideo, ivClose, seekBar);
            }

            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));

        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}
