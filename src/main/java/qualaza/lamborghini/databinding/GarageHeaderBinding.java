/*
 * Binds the garage header layout to its title text and subheader text, which are found by id when
 * bind runs. bind runs either after inflation or directly on an existing tree, and it throws
 * naming the first text that is absent.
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
import qualaza.lamborghini.widgets.LamboTextView;

public final class GarageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView garageHeaderTitle;

  @NonNull
  public final LamboTextView subheaderTitle;

  private GarageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView garageHeaderTitle, @NonNull LamboTextView subheaderTitle) {
    this.rootView = rootView;
    this.garageHeaderTitle = garageHeaderTitle;
    this.subheaderTitle = subheaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false inside inflate, and parent only shapes layout params. When
    // attachToParent is true, addView attaches the root, which requires a non-null parent.
    View root = inflater.inflate(R.layout.garage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarageHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends with a break as soon as a lookup fails, leaving id set to that view's
    // id. The title is checked before the subheader, so if both are missing only the title is
    // reported.
    missingId: {
      id = R.id.garage_header_title;
      LamboTextView garageHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (garageHeaderTitle == null) {
        break missingId;
      }

      id = R.id.subheader_title;
      LamboTextView subheaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (subheaderTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and any root type other than ConstraintLayout
      // throws ClassCastException.
      return new GarageHeaderBinding((ConstraintLayout) rootView, garageHeaderTitle,
          subheaderTitle);
    }
    // The exception message carries the full resource name, for example one ending in
    // id/subheader_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
