/*
 * Gives typed access to the country selection layout's search field, image, country list,
 * separator, toolbar and title. Both inflate overloads end in bind, which looks each view up under
 * the root and either builds the holder or throws naming the first missing id. The private
 * constructor is reached only after every check passes, so each field is set once and is never
 * null.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class CountryFragmentSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtCountry;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final RecyclerView rvCountries;

  @NonNull
  public final View searchSeparator;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtTitle;

  private CountryFragmentSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtCountry, @NonNull AppCompatImageView imageView2,
      @NonNull RecyclerView rvCountries, @NonNull View searchSeparator,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.edtCountry = edtCountry;
    this.imageView2 = imageView2;
    this.rvCountries = rvCountries;
    this.searchSeparator = searchSeparator;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryFragmentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryFragmentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attachToRoot false lets the root take layout params
    // sized for that parent, while the flag below decides whether to add it.
    View root = inflater.inflate(R.layout.country_fragment_select, parent, false);
    // When the flag is true the parent must not be null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryFragmentSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, so if both rvCountries and txtTitle were absent the
    // exception would name rvCountries, the earlier one.
    missingId: {
      id = R.id.edtCountry;
      EditText edtCountry = ViewBindings.findChildViewById(rootView, id);
      if (edtCountry == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.rvCountries;
      RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }

      id = R.id.searchSeparator;
      View searchSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchSeparator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here even after every lookup has succeeded.
      return new CountryFragmentSelectBinding((ConstraintLayout) rootView, edtCountry, imageView2,
          rvCountries, searchSeparator, toolbar, txtTitle);
    }
    // getResourceName yields the full package, type and entry name, so the message points at the
    // exact view id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
