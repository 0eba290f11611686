/*
 * Binds the widget_audio layout, exposing a ProgressBar and three LamboImageViews under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind resolves each
 * child by id and either returns a fully populated instance or throws an exception naming the
 * first view it could not find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;

public final class WidgetAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar AudioProgress;

  @NonNull
  public final LamboImageView imgAudio;

  @NonNull
  public final LamboImageView ivPlayAudio;

  @NonNull
  public final LamboImageView ivShape;

  private WidgetAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar AudioProgress, @NonNull LamboImageView imgAudio,
      @NonNull LamboImageView ivPlayAudio, @NonNull LamboImageView ivShape) {
    this.rootView = rootView;
    this.AudioProgress = AudioProgress;
    this.imgAudio = imgAudio;
    this.ivPlayAudio = ivPlayAudio;
    this.ivShape = ivShape;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the attachToParent flag decide on addView.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.widget_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is AudioProgress, but its id is R.id._audio_progress, not a name that matches
      // the field. Keep this pairing in mind when editing the layout.
      id = R.id._audio_progress;
      ProgressBar AudioProgress = ViewBindings.findChildViewById(rootView, id);
      if (AudioProgress == null) {
        break missingId;
      }

      id = R.id.img_audio;
      LamboImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.iv_play_audio;
      LamboImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      LamboImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      // rootView becomes the binding's root through a cast. A root of any other type fails with
      // ClassCastException before the constructor runs.
      return new WidgetAudioBinding((ConstraintLayout) rootView, AudioProgress, imgAudio,
          ivPlayAudio, ivShape);
    }
    // Only a break from the labeled block gets here, with id naming the first missing view. For
    // example, id is R.id.iv_play_audio when the progress bar and img_audio were found but that
    // view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
