/*
 * Binds the widget_video_autoplay_item layout: a ConstraintLayout root holding one TextureView
 * found by id. inflate builds the tree and bind wraps it, throwing if the texture view is absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class WidgetVideoAutoplayItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextureView ivVideo;

    private WidgetVideoAutoplayItemBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull TextureView ivVideo) {
        this.rootView = rootView;
        this.ivVideo = ivVideo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVideoAutoplayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVideoAutoplayItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView below does, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_video_autoplay_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVideoAutoplayItemBinding bind(@NonNull View rootView) {
        // With only one required child there is no labeled block. The single failure path throws
        // here with the id's resource name.
        int id = R.id.iv_video;
        TextureView ivVideo = ViewBindings.findChildViewById(rootView, id);
        if (ivVideo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
        return new WidgetVideoAutoplayItemBinding((ConstraintLayout) rootView, ivVideo);
    }
}
