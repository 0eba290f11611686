/*
 * Binds the fragment_car_successfully_removed layout, holding its root ConstraintLayout plus two
 * text views and a toolbar found by id. Callers inflate through either inflate overload or wrap an
 * existing view with bind, and bind throws a NullPointerException naming the first of the three
 * ids it cannot find.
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
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentCarSuccessfullyRemovedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  private FragmentCarSuccessfullyRemovedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView subtitle, @NonNull LamboTextView title,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarSuccessfullyRemovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarSuccessfullyRemovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind expects; a
    // true attachToParent then needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_car_successfully_removed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarSuccessfullyRemovedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block is left early on the first missing view: with subtitle present and title absent,
    // id ends as R.id.title and the lookup for toolbar never runs.
    missingId: {
      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the view passed to bind is not a
      // ConstraintLayout, after all three lookups have succeeded.
      return new FragmentCarSuccessfullyRemovedBinding((ConstraintLayout) rootView, subtitle, title,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
