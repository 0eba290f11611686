/*
 * Gives typed access to the icon and label inside a ConstraintLayout-rooted layout. Both inflate
 * overloads funnel into bind, which resolves each child before the private constructor runs, so a
 * returned binding never holds a null view.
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

public final class ThronDatesFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView icon;

  @NonNull
  public final LamboTextView label;

  private ThronDatesFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView icon, @NonNull LamboTextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThronDatesFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThronDatesFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only to supply layout params, and attaching happens below, so bind always
    // gets the layout root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.thron_dates_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThronDatesFilterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block on the first one missing.
    int id;
    missingId: {
      id = R.id.icon;
      LamboImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      LamboTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise the cast throws
      // ClassCastException.
      return new ThronDatesFilterItemBinding((ConstraintLayout) rootView, icon, label);
    }
    // id keeps the last ID tried: if icon is found but label is not, the message names the label
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
