/*
 * Wraps the widget_lambo_profile_legal_terms_menu_item layout: a ConstraintLayout row holding two
 * ImageViews, a LamboTextView label and a divider typed only as View. Callers get a binding from
 * inflate, which inflates and then calls bind, or from bind on an existing root. Either way all
 * four children must be present, or bind throws naming the first ID it could not find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetLamboProfileLegalTermsMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup. Only View methods
   * can be used through it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final LamboTextView tvLabel;

  private WidgetLamboProfileLegalTermsMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull View divider, @NonNull ImageView mainIcon,
      @NonNull LamboTextView tvLabel) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.divider = divider;
    this.mainIcon = mainIcon;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLamboProfileLegalTermsMenuItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLamboProfileLegalTermsMenuItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row's root. Attaching, if asked for,
    // happens just after.
    View root = inflater.inflate(R.layout.widget_lambo_profile_legal_terms_menu_item, parent, false);
    // A true flag with a null parent makes the addView call below throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLamboProfileLegalTermsMenuItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // The lookups run in the order arrowIcon, divider, mainIcon, tvLabel. If both divider and
    // tvLabel are absent, only divider is reported, because the block exits at the first failure.
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.mainIcon;
      ImageView mainIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      LamboTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new WidgetLamboProfileLegalTermsMenuItemBinding((ConstraintLayout) rootView, arrowIcon,
          divider, mainIcon, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
