/*
 * Binds the widget_video_cover_item layout: a ConstraintLayout root holding a title and subtitle
 * text, a cover image, a TextureView and a plain view. inflate creates the tree and passes it to
 * bind. bind looks up the five children in a fixed order and throws a NullPointerException naming
 * the first absent one. Fields are final, so the holder reflects the views found at bind time.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetVideoCoverItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LamboTextView coverSubtitle;

    @NonNull
    public final LamboTextView coverTitle;

    @NonNull
    public final LamboImageView ivCover;

    @NonNull
    public final TextureView ivVideo;

    @NonNull
    public final View view;

    private WidgetVideoCoverItemBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull LamboTextView coverSubtitle, @NonNull LamboTextView coverTitle,
                                        @NonNull LamboImageView ivCover, @NonNull TextureView ivVideo, @NonNull View view) {
        this.rootView = rootView;
        this.coverSubtitle = coverSubtitle;
        this.coverTitle = coverTitle;
        this.ivCover = ivCover;
        this.ivVideo = ivVideo;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetVideoCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetVideoCoverItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only so that layout params match it. Attaching is done by addView, which
        // needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.widget_video_cover_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetVideoCoverItemBinding bind(@NonNull View rootView) {
        // Each step stores its id before searching. For example, if the subtitle and title exist
        // but iv_cover is missing, the break leaves R.id.iv_cover here for the message.
        int id;
        missingId:
        {
            id = R.id.cover_subtitle;
            LamboTextView coverSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (coverSubtitle == null) {
                break missingId;
            }

            id = R.id.cover_title;
            LamboTextView coverTitle = ViewBindings.findChildViewById(rootView, id);
            if (coverTitle == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            LamboImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_video;
            TextureView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root, or a ClassCastException is thrown.
            return new WidgetVideoCoverItemBinding((ConstraintLayout) rootView, coverSubtitle,
                    coverTitle, ivCover, ivVideo, view);
        }
        // This line runs only after a break, with id holding the view that was not found.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
