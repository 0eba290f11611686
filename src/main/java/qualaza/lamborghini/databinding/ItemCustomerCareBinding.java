/*
 * Holds direct references to the views of the item_customer_care layout: two plain View dividers,
 * two ImageView icons and four LamboTextView fields. bind fills all eight fields from the root in
 * one pass and either returns a complete binding or throws, so holders do not see a null field.
 * Callers get a binding from an inflate overload or, for a view that already exists, from bind
 * directly.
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

public final class ItemCustomerCareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divBottomSmall;

  @NonNull
  public final View divTopSmall;

  @NonNull
  public final ImageView imgMail;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final LamboTextView txtHours;

  @NonNull
  public final LamboTextView txtMail;

  @NonNull
  public final LamboTextView txtPhone;

  @NonNull
  public final LamboTextView txtTitle;

  /**
   * The constructor is private, so instances come only through bind, after every reference has
   * been checked for null.
   */
  private ItemCustomerCareBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divBottomSmall, @NonNull View divTopSmall, @NonNull ImageView imgMail,
      @NonNull ImageView imgPhone, @NonNull LamboTextView txtHours, @NonNull LamboTextView txtMail,
      @NonNull LamboTextView txtPhone, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.divBottomSmall = divBottomSmall;
    this.divTopSmall = divTopSmall;
    this.imgMail = imgMail;
    this.imgPhone = imgPhone;
    this.txtHours = txtHours;
    this.txtMail = txtMail;
    this.txtPhone = txtPhone;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerCareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomerCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up parent's layout params. The
    // manual addView then adds the view as attaching on inflate would, while bind still receives
    // the inflated root rather than parent.
    View root = inflater.inflate(R.layout.item_customer_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerCareBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      // divBottomSmall and divTopSmall are typed as plain View, so any view class under those IDs
      // is accepted. For the typed fields, a view of a different class fails with
      // ClassCastException at its assignment rather than returning null.
      id = R.id.divBottomSmall;
      View divBottomSmall = ViewBindings.findChildViewById(rootView, id);
      if (divBottomSmall == null) {
        break missingId;
      }

      id = R.id.divTopSmall;
      View divTopSmall = ViewBindings.findChildViewById(rootView, id);
      if (divTopSmall == null) {
        break missingId;
      }

      id = R.id.imgMail;
      ImageView imgMail = ViewBindings.findChildViewById(rootView, id);
      if (imgMail == null) {
        break missingId;
      }

      id = R.id.imgPhone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.txtHours;
      LamboTextView txtHours = ViewBindings.findChildViewById(rootView, id);
      if (txtHours == null) {
        break missingId;
      }

      id = R.id.txtMail;
      LamboTextView txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      LamboTextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null; from here on the binding's fields
      // are fixed for its lifetime.
      return new ItemCustomerCareBinding((ConstraintLayout) rootView, divBottomSmall, divTopSmall,
          imgMail, imgPhone, txtHours, txtMail, txtPhone, txtTitle);
    }
    // Runs only after a break, with id still holding the failed lookup. For example, a layout
    // missing txtHours but holding the four earlier views reports the txtHours ID name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
