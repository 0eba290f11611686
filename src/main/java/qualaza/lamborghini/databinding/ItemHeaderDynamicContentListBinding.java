/*
 * Keeps the item_header_dynamic_content_list layout, a ConstraintLayout root with a single header
 * text view of the app's own text view type, and a reference to that view. Inflating passes the
 * new root to bind. bind finds the header by id and either builds the instance or throws an
 * exception that names the missing id.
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

public final class ItemHeaderDynamicContentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView txtHeader;

  private ItemHeaderDynamicContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView txtHeader) {
    this.rootView = rootView;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderDynamicContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderDynamicContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the new root rather than parent. When
    // attachToParent is true, the root is added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_header_dynamic_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderDynamicContentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With only one lookup, the only id a failure can report is txtHeader, with a message ending
    // in id/txtHeader.
    missingId: {
      id = R.id.txtHeader;
      LamboTextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemHeaderDynamicContentListBinding((ConstraintLayout) rootView, txtHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
