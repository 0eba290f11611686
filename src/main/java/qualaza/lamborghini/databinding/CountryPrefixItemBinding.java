/*
 * Holds the four views of one country prefix row: a country image, a separator, the country name
 * text and the prefix text. Inflating always ends in bind, which requires every view to be present
 * under the root and otherwise throws with the name of the first one missing.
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

public final class CountryPrefixItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvCountry;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView txtCountryName;

  @NonNull
  public final LamboTextView txtPrefix;

  private CountryPrefixItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imvCountry,
      @NonNull View separator, @NonNull LamboTextView txtCountryName,
      @NonNull LamboTextView txtPrefix) {
    this.rootView = rootView;
    this.imvCountry = imvCountry;
    this.separator = separator;
    this.txtCountryName = txtCountryName;
    this.txtPrefix = txtPrefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryPrefixItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryPrefixItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the row layout params suited to that
    // parent, while the caller keeps control of whether it is added.
    View root = inflater.inflate(R.layout.country_prefix_item, parent, false);
    // An attach request with a null parent ends in a NullPointerException from addView, so
    // attaching callers must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryPrefixItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks go imvCountry, separator, txtCountryName, txtPrefix; a layout lacking both text views
    // is reported as missing txtCountryName.
    missingId: {
      id = R.id.imvCountry;
      ImageView imvCountry = ViewBindings.findChildViewById(rootView, id);
      if (imvCountry == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtCountryName;
      LamboTextView txtCountryName = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryName == null) {
        break missingId;
      }

      id = R.id.txtPrefix;
      LamboTextView txtPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtPrefix == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout; otherwise this throws
      // ClassCastException.
      return new CountryPrefixItemBinding((ConstraintLayout) rootView, imvCountry, separator,
          txtCountryName, txtPrefix);
    }
    // The resolved name replaces the raw integer id in the message; an id unknown to the resources
    // would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
