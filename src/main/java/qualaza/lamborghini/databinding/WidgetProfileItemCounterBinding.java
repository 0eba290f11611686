/*
 * Holds the three child views of R.layout.widget_profile_item_counter: a divider held as a plain
 * View and two text views. The inflate methods create the tree, and bind looks up each child by
 * id. bind throws a NullPointerException with the resource name of the first missing child, so a
 * returned binding has no null field.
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

public final class WidgetProfileItemCounterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View div1;

  @NonNull
  public final LamboTextView txtCounter;

  @NonNull
  public final LamboTextView txtCounterLabel;

  private WidgetProfileItemCounterBinding(@NonNull ConstraintLayout rootView, @NonNull View div1,
      @NonNull LamboTextView txtCounter, @NonNull LamboTextView txtCounterLabel) {
    this.rootView = rootView;
    this.div1 = div1;
    this.txtCounter = txtCounter;
    this.txtCounterLabel = txtCounterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetProfileItemCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetProfileItemCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the layout's own top view rather than parent. Attaching is done
    // afterward, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_profile_item_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetProfileItemCounterBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.txtCounter;
      LamboTextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.txtCounterLabel;
      LamboTextView txtCounterLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCounterLabel == null) {
        break missingId;
      }

      // rootView is cast without a check, so a view that is not a ConstraintLayout throws a
      // ClassCastException here, after all three lookups have succeeded.
      return new WidgetProfileItemCounterBinding((ConstraintLayout) rootView, div1, txtCounter,
          txtCounterLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
