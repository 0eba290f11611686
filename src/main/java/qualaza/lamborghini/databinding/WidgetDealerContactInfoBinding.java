/*
 * Binds the small widget_dealer_contact_info layout: an action image and two text views under a
 * ConstraintLayout root. Both inflate overloads lead to bind. bind finds the three views by id in
 * order and either builds the binding or throws a NullPointerException naming the first one
 * missing.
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

public final class WidgetDealerContactInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final LamboTextView txtField;

  @NonNull
  public final LamboTextView txtValue;

  /**
   * Only bind calls this, and only after all three views were found.
   */
  private WidgetDealerContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAction, @NonNull LamboTextView txtField,
      @NonNull LamboTextView txtValue) {
    this.rootView = rootView;
    this.imgAction = imgAction;
    this.txtField = txtField;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDealerContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDealerContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built for parent but left unattached. addView runs only when attachToParent is
    // true, and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_dealer_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDealerContactInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // With three lookups, the failure message names whichever of imgAction, txtField or txtValue
    // is first missing in that order. For example, if only txtField and txtValue are absent, it
    // names txtField.
    missingId: {
      id = R.id.imgAction;
      ImageView imgAction = ViewBindings.findChildViewById(rootView, id);
      if (imgAction == null) {
        break missingId;
      }

      id = R.id.txtField;
      LamboTextView txtField = ViewBindings.findChildViewById(rootView, id);
      if (txtField == null) {
        break missingId;
      }

      id = R.id.txtValue;
      LamboTextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The unchecked cast requires the inflated root to be a ConstraintLayout.
      return new WidgetDealerContactInfoBinding((ConstraintLayout) rootView, imgAction, txtField,
          txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
