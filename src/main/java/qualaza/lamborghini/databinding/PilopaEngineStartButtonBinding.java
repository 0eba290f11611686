/*
 * Binds pilopa_engine_start_button, a FrameLayout root holding a PilopaEngineStartImageButton and
 * a VideoView. inflate inflates the layout and delegates to bind. bind looks up the button before
 * the video view and throws an exception naming the first one absent. The binding only holds
 * references and starts no playback.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.pilopa.widget.PilopaEngineStartImageButton;

public final class PilopaEngineStartButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PilopaEngineStartImageButton engineStartImageButton;

  @NonNull
  public final VideoView videoView;

  private PilopaEngineStartButtonBinding(@NonNull FrameLayout rootView,
      @NonNull PilopaEngineStartImageButton engineStartImageButton, @NonNull VideoView videoView) {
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
    // Parent contributes only layout params; attaching is left to the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pilopa_engine_start_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaEngineStartButtonBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    // If only videoView is missing, the button lookup succeeds, id ends as R.id.videoView, and the
    // exception names that id.
    missingId: {
      id = R.id.engineStartImageButton;
      PilopaEngineStartImageButton engineStartImageButton = ViewBindings.findChildViewById(rootView, id);
      if (engineStartImageButton == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PilopaEngineStartButtonBinding((FrameLayout) rootView, engineStartImageButton,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
