/*
 * Connects the activity_drive_recorder_video layout to code through typed references. There is a
 * blur view, two AppCompatImageView children, a ProgressBar, two LamboImageView children and a
 * toolbar. inflate creates the tree and always delegates to bind. bind resolves every child in a
 * fixed order and throws as soon as one is missing, which guarantees that the constructor receives
 * only non-null views. After that the binding is immutable, and getRoot returns the
 * ConstraintLayout that everything hangs from.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboToolbar;
import qualaza.lamborghini.widgets.mmin18.RealtimeBlurView;

public final class ActivityDriveRecorderVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RealtimeBlurView blurEffect;

  @NonNull
  public final AppCompatImageView ivPlayVideoRec;

  @NonNull
  public final AppCompatImageView ivShape;

  @NonNull
  public final ProgressBar progressBarVideo;

  @NonNull
  public final LamboImageView videoGif;

  @NonNull
  public final LamboImageView videoImg;

  @NonNull
  public final LamboToolbar videoToolbar;

  /**
   * Private; the seven children arrive already checked by bind and are simply stored.
   */
  private ActivityDriveRecorderVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RealtimeBlurView blurEffect, @NonNull AppCompatImageView ivPlayVideoRec,
      @NonNull AppCompatImageView ivShape, @NonNull ProgressBar progressBarVideo,
      @NonNull LamboImageView videoGif, @NonNull LamboImageView videoImg,
      @NonNull LamboToolbar videoToolbar) {
    this.rootView = rootView;
    this.blurEffect = blurEffect;
    this.ivPlayVideoRec = ivPlayVideoRec;
    this.ivShape = ivShape;
    this.progressBarVideo = progressBarVideo;
    this.videoGif = videoGif;
    this.videoImg = videoImg;
    this.videoToolbar = videoToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveRecorderVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveRecorderVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attachToRoot false. Attaching then happens
    // through addView, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_drive_recorder_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveRecorderVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // If a lookup returns null the block is left early and id still holds that lookup's ID. The
    // code after the block turns that ID into the error.
    missingId: {
      id = R.id.blurEffect;
      // The lookup's return type is inferred from this declaration, so a view with ID blurEffect
      // that is not a RealtimeBlurView fails with ClassCastException on assignment instead of
      // returning null.
      RealtimeBlurView blurEffect = ViewBindings.findChildViewById(rootView, id);
      if (blurEffect == null) {
        break missingId;
      }

      id = R.id.iv_play_video_rec;
      AppCompatImageView ivPlayVideoRec = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayVideoRec == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      AppCompatImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      // The ID uses mixed case (progressBar_video) while the field is progressBarVideo; the field
      // name alone does not give the ID.
      id = R.id.progressBar_video;
      ProgressBar progressBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideo == null) {
        break missingId;
      }

      id = R.id.video_gif;
      LamboImageView videoGif = ViewBindings.findChildViewById(rootView, id);
      if (videoGif == null) {
        break missingId;
      }

      id = R.id.video_img;
      LamboImageView videoImg = ViewBindings.findChildViewById(rootView, id);
      if (videoImg == null) {
        break missingId;
      }

      id = R.id.video_toolbar;
      LamboToolbar videoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (videoToolbar == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top-level view must be a
      // ConstraintLayout.
      return new ActivityDriveRecorderVideoBinding((ConstraintLayout) rootView, blurEffect,
          ivPlayVideoRec, ivShape, progressBarVideo, videoGif, videoImg, videoToolbar);
    }
    // Reached only by a break, meaning id names the first child absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
