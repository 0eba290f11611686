/*
 * Wraps an inflated item_marketplace_service_header_list layout, a ConstraintLayout holding one
 * LamboTextView. Both inflate overloads end in bind, which creates the binding only once
 * tvFodServiceHeader is found, so that field is never null on an instance.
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

/**
 * The title row above a group of marketplace services.
 */
public final class ItemMarketplaceServiceHeaderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView tvFodServiceHeader;

  private ItemMarketplaceServiceHeaderListBinding(@NonNull ConstraintLayout rootView, @NonNull LamboTextView tvFodServiceHeader) {
    this.rootView = rootView;
    this.tvFodServiceHeader = tvFodServiceHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketplaceServiceHeaderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketplaceServiceHeaderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, lets the inflater build the root's LayoutParams, while attachToParent
    // false keeps the returned view as the root itself; attaching is done below. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_marketplace_service_header_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketplaceServiceHeaderListBinding bind(@NonNull View rootView) {
    // Each view is looked up by id; the first one missing is named in the exception.
    int id;
    missingId: {
      id = R.id.tvFodServiceHeader;
      // With a single lookup, a failure always names tvFodServiceHeader; a view with that ID that
      // is not a LamboTextView throws ClassCastException here instead.
      LamboTextView tvFodServiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvFodServiceHeader == null) {
        break missingId;
      }

      return new ItemMarketplaceServiceHeaderListBinding((ConstraintLayout) rootView, tvFodServiceHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
