/*
 * Binds the year entry layout of the car timeline, whose root is a CarTimeLineYearLayout, to its
 * year image, separator view and year text. bind does the lookups for both inflate overloads. The
 * snake_case IDs in the layout map to the camelCase fields here.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.dashboard.common.timeline.CarTimeLineYearLayout;

public final class CartimelineYearBinding implements ViewBinding {
  /**
   * getRoot returns this custom type, so callers can use CarTimeLineYearLayout members without
   * casting.
   */
  @NonNull
  private final CarTimeLineYearLayout rootView;

  @NonNull
  public final ImageView imgYear;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppCompatTextView txtYear;

  private CartimelineYearBinding(@NonNull CarTimeLineYearLayout rootView,
      @NonNull ImageView imgYear, @NonNull View separatorView, @NonNull AppCompatTextView txtYear) {
    this.rootView = rootView;
    this.imgYear = imgYear;
    this.separatorView = separatorView;
    this.txtYear = txtYear;
  }

  @Override
  @NonNull
  public CarTimeLineYearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartimelineYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartimelineYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cartimeline_year, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartimelineYearBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the exception can name the missing view.
    int id;
    missingId: {
      // IDs such as img_year are the layout's own names; the field imgYear is only the Java
      // spelling of that name.
      id = R.id.img_year;
      ImageView imgYear = ViewBindings.findChildViewById(rootView, id);
      if (imgYear == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.txt_year;
      AppCompatTextView txtYear = ViewBindings.findChildViewById(rootView, id);
      if (txtYear == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CarTimeLineYearLayout; a layout with another
      // root type fails here.
      return new CartimelineYearBinding((CarTimeLineYearLayout) rootView, imgYear, separatorView,
          txtYear);
    }
    // For a missing separator, the reported name comes from R.id.separator_view, the layout's own
    // spelling, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
