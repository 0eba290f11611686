/*
 * Binds the engine start button layout, a FrameLayout that stacks a custom image button and a
 * VideoView. Both views are required: bind finds the image button first and the video view second,
 * and throws with the name of the first lookup that failed, so a caller holding a binding can use
 * both fields without null checks.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.PilopaEngineStartImageButton;

public final class PilopaEngineStartButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PilopaEngineStartImageButton engineStartImageButton;

  @NonNull
  public final VideoView videoView;

  private PilopaEngineStartButtonBinding(@NonNull FrameLayout rootView,
      @NonNull PilopaEngineStartImageButton engineStartImageButton,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.engineStartImageButton = engineStartImageButton;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaEngineStartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaEngineStartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so that root is its own FrameLayout; adding it
    // afterwards has the same effect as attaching but keeps that return value.
    View root = inflater.inflate(R.layout.pilopa_engine_start_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaEngineStartButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.engineStartImageButton;
      // The lookup's generic return is assigned straight to the field type, so a view of another
      // class under this id would fail with ClassCastException.
      PilopaEngineStartImageButton engineStartImageButton = ViewBindings.findChildViewById(rootView, id);
      if (engineStartImageButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new PilopaEngineStartButtonBinding((FrameLayout) rootView, engineStartImageButton,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
