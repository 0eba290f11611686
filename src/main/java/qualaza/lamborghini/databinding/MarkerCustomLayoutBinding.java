/*
 * Binds a marker layout holding a counter text view and an image inside a ConstraintLayout root.
 * inflate creates the tree and bind finds both children by ID, then builds the binding. If either
 * child is missing, bind throws naming that ID instead of returning.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class MarkerCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.counter as a LamboTextView; a view of another class under that ID fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final LamboTextView counter;

  @NonNull
  public final LamboImageView image;

  private MarkerCustomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView counter, @NonNull LamboImageView image) {
    this.rootView = rootView;
    this.counter = counter;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches with addView only when attachToParent is true, in which case
   * parent must not be null.
   */
  @NonNull
  public static MarkerCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marker_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerCustomLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource ID.
    int id;
    // counter is checked before image, so when both are missing only counter is reported.
    missingId: {
      id = R.id.counter;
      LamboTextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.image;
      LamboImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type fails here only after both children
      // were found.
      return new MarkerCustomLayoutBinding((ConstraintLayout) rootView, counter, image);
    }
    // getResourceName gives a package:id/entry name, for example one ending in id/counter, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
