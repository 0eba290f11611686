/*
 * Binds the address_layout view tree and exposes an icon and two text views for an address and a
 * city as non-null fields. Callers inflate through the two inflate methods or call bind on an
 * existing tree. bind checks the children in order icon, tvAddress, tvCity and throws on the first
 * one missing.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class AddressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView icon;

  @NonNull
  public final LamboTextView tvAddress;

  @NonNull
  public final LamboTextView tvCity;

  /**
   * Only bind constructs this. tvAddress and tvCity share a type, so swapping them in the call
   * would compile but show each text in the other's view.
   */
  private AddressLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LamboImageView icon,
      @NonNull LamboTextView tvAddress, @NonNull LamboTextView tvCity) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvAddress = tvAddress;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens separately, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order of these lookups fixes which ID is reported when several are absent. With icon
      // and tvCity both missing, the message names icon.
      id = R.id.icon;
      LamboImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      LamboTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCity;
      LamboTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a ConstraintLayout.
      return new AddressLayoutBinding((ConstraintLayout) rootView, icon, tvAddress, tvCity);
    }
    // id is left on the failed lookup, so the message names the missing view, not the last one in
    // the list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
