/*
 * Binds the fragment_panorama layout: a ConstraintLayout root, two Buttons and a FrameLayout.
 * Callers inflate here or pass an existing root to bind, which looks up the three children by id
 * and builds the binding only when all are found; otherwise it throws, naming the first missing
 * id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;

public final class FragmentPanoramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields, set once in the private constructor and null-checked by bind beforehand.
   */
  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnGyro;

  @NonNull
  public final FrameLayout fl360;

  private FragmentPanoramaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull Button btnGyro, @NonNull FrameLayout fl360) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnGyro = btnGyro;
    this.fl360 = fl360;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanoramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_panorama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentPanoramaBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGyro;
      Button btnGyro = ViewBindings.findChildViewById(rootView, id);
      if (btnGyro == null) {
        break missingId;
      }

      // If btnClose and btnGyro were found but fl360 is not, id still holds R.id.fl360 when the
      // block is left, so that id is reported.
      id = R.id.fl360;
      FrameLayout fl360 = ViewBindings.findChildViewById(rootView, id);
      if (fl360 == null) {
        break missingId;
      }

      return new FragmentPanoramaBinding((ConstraintLayout) rootView, btnClose, btnGyro, fl360);
    }
    // Runs only after a break; getResourceName converts the id into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
