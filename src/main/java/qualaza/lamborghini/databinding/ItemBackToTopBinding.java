/*
 * Binds the back-to-top item from the item_back_to_top layout, finding a plain ImageView and a
 * LamboTextView beneath the ConstraintLayout root and exposing them as public fields.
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

public final class ItemBackToTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgToTop;

  @NonNull
  public final LamboTextView tvToTop;

  private ItemBackToTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgToTop,
      @NonNull LamboTextView tvToTop) {
    this.rootView = rootView;
    this.imgToTop = imgToTop;
    this.tvToTop = tvToTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackToTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackToTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachToParent alone decides whether the item is added to
    // parent.
    View root = inflater.inflate(R.layout.item_back_to_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackToTopBinding bind(@NonNull View rootView) {
    int id;
    // The block exits either by returning a complete binding or by breaking with id set to the
    // missing view's ID.
    missingId: {
      id = R.id.img_to_top;
      // A view with this ID that is not an ImageView or a subclass of it throws ClassCastException
      // here instead of reaching the null check.
      ImageView imgToTop = ViewBindings.findChildViewById(rootView, id);
      if (imgToTop == null) {
        break missingId;
      }

      id = R.id.tv_to_top;
      LamboTextView tvToTop = ViewBindings.findChildViewById(rootView, id);
      if (tvToTop == null) {
        break missingId;
      }

      // Reached only when both views were found; the root must be a ConstraintLayout for this
      // cast.
      return new ItemBackToTopBinding((ConstraintLayout) rootView, imgToTop, tvToTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
