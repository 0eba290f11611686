/*
 * Wraps an item_date_fillable_view root with its divider View, ImageView and LamboTextView.
 * inflate builds the tree, and bind checks the three children, returning a binding only when all
 * exist.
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

public final class ItemDateFillableViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView imvExpand;

  @NonNull
  public final LamboTextView txt;

  private ItemDateFillableViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView imvExpand, @NonNull LamboTextView txt) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.imvExpand = imvExpand;
    this.txt = txt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateFillableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateFillableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so that parent only lends layout params; passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_date_fillable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateFillableViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // Checks run in the order bottomDivider, imvExpand, txt. For example, if the layout lacks
      // both imvExpand and txt, id stops at R.id.imvExpand and only that name is reported.
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.imvExpand;
      ImageView imvExpand = ViewBindings.findChildViewById(rootView, id);
      if (imvExpand == null) {
        break missingId;
      }

      id = R.id.txt;
      LamboTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, since findChildViewById looks only below
      // it; a root that is not a ConstraintLayout throws ClassCastException.
      return new ItemDateFillableViewBinding((ConstraintLayout) rootView, bottomDivider, imvExpand,
          txt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
