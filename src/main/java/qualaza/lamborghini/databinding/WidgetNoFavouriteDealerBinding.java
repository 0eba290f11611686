/*
 * Binds widget_no_favourite_dealer: an image button, a background image and a title text inside a
 * ConstraintLayout root, which is also exposed as layoutWidget. inflate builds the tree under an
 * optional parent, and bind looks up the three children in declaration order, throwing a
 * NullPointerException that names the first absent one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WidgetNoFavouriteDealerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnOpenDealers;

  @NonNull
  public final AppCompatImageView imgBgAddFavourites;

  @NonNull
  public final ConstraintLayout layoutWidget;

  @NonNull
  public final LamboTextView txtNoDealerTitle;

  private WidgetNoFavouriteDealerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnOpenDealers, @NonNull AppCompatImageView imgBgAddFavourites,
      @NonNull ConstraintLayout layoutWidget, @NonNull LamboTextView txtNoDealerTitle) {
    this.rootView = rootView;
    this.btnOpenDealers = btnOpenDealers;
    this.imgBgAddFavourites = imgBgAddFavourites;
    this.layoutWidget = layoutWidget;
    this.txtNoDealerTitle = txtNoDealerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoFavouriteDealerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoFavouriteDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root even with a parent;
    // parent.addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.widget_no_favourite_dealer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoFavouriteDealerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search and read only after a break, so it always names the view
    // whose lookup returned null.
    missingId: {
      id = R.id.btnOpenDealers;
      ImageView btnOpenDealers = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenDealers == null) {
        break missingId;
      }

      id = R.id.imgBgAddFavourites;
      AppCompatImageView imgBgAddFavourites = ViewBindings.findChildViewById(rootView, id);
      if (imgBgAddFavourites == null) {
        break missingId;
      }

      // layoutWidget is the root cast, not a search; it sits between lookups but changes no id,
      // and a wrong root type throws ClassCastException here, before txtNoDealerTitle is checked.
      ConstraintLayout layoutWidget = (ConstraintLayout) rootView;

      id = R.id.txtNoDealerTitle;
      LamboTextView txtNoDealerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDealerTitle == null) {
        break missingId;
      }

      return new WidgetNoFavouriteDealerBinding((ConstraintLayout) rootView, btnOpenDealers,
          imgBgAddFavourites, layoutWidget, txtNoDealerTitle);
    }
    // For example, with btnOpenDealers found and imgBgAddFavourites absent, id holds
    // R.id.imgBgAddFavourites and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
