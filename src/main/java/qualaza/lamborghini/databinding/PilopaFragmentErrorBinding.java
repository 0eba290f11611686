/*
 * Holds typed references to the image, two text views and toolbar of the pilopa_fragment_error
 * layout, plus its ConstraintLayout root. inflate builds the views and calls bind, which looks up
 * the four ids in order and creates the binding only when all are present; otherwise the first
 * missing id is reported in a NullPointerException.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgErrorPilopa;

  @NonNull
  public final LamboTextView subtitleErrorPilopa;

  @NonNull
  public final LamboTextView titleErrorPilopa;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private, so only bind creates instances, after each view has passed its null check.
   */
  private PilopaFragmentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgErrorPilopa, @NonNull LamboTextView subtitleErrorPilopa,
      @NonNull LamboTextView titleErrorPilopa, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.imgErrorPilopa = imgErrorPilopa;
    this.subtitleErrorPilopa = subtitleErrorPilopa;
    this.titleErrorPilopa = titleErrorPilopa;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned root is the inflated view, not the parent; a non-null
    // parent still gives it layout params.
    View root = inflater.inflate(R.layout.pilopa_fragment_error, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentErrorBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.imgErrorPilopa;
      AppCompatImageView imgErrorPilopa = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorPilopa == null) {
        break missingId;
      }

      id = R.id.subtitle_error_pilopa;
      LamboTextView subtitleErrorPilopa = ViewBindings.findChildViewById(rootView, id);
      if (subtitleErrorPilopa == null) {
        break missingId;
      }

      id = R.id.title_error_pilopa;
      LamboTextView titleErrorPilopa = ViewBindings.findChildViewById(rootView, id);
      if (titleErrorPilopa == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the inflated root is not a ConstraintLayout.
      return new PilopaFragmentErrorBinding((ConstraintLayout) rootView, imgErrorPilopa,
          subtitleErrorPilopa, titleErrorPilopa, toolbar);
    }
    // If only title_error_pilopa is missing, id is R.id.title_error_pilopa here and the toolbar is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
