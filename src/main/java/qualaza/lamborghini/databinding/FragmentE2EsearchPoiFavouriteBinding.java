/*
 * Binds the fragment_e2_esearch_poi_favourite layout, whose root is a LinearLayout, also exposed
 * as llSearchPoiSaved. Besides plain views, it finds three child views by id and wraps each in its
 * own E2eItemSearchedSavedFavouriteBinding by calling that class's bind. bind works through the
 * ids in a fixed order, building each nested binding as soon as its view is found. The instance is
 * created only when every lookup succeeds; otherwise a NullPointerException names the first
 * missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentE2EsearchPoiFavouriteBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the received view to that type, both for this field
   * and for llSearchPoiSaved.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final LamboTextView favouriteText;

  /**
   * A binding object for the view found at R.id.first, not that view; second and third follow the
   * same pattern.
   */
  @NonNull
  public final E2eItemSearchedSavedFavouriteBinding first;

  /**
   * The same object as the root, taken by cast rather than looked up.
   */
  @NonNull
  public final LinearLayout llSearchPoiSaved;

  @NonNull
  public final LamboTextView recentsText;

  @NonNull
  public final RelativeLayout rlFavourite;

  @NonNull
  public final E2eItemSearchedSavedFavouriteBinding second;

  @NonNull
  public final E2eItemSearchedSavedFavouriteBinding third;

  private FragmentE2EsearchPoiFavouriteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView favouriteIcon, @NonNull LamboTextView favouriteText,
      @NonNull E2eItemSearchedSavedFavouriteBinding first,
      @NonNull LinearLayout llSearchPoiSaved, @NonNull LamboTextView recentsText,
      @NonNull RelativeLayout rlFavourite, @NonNull E2eItemSearchedSavedFavouriteBinding second,
      @NonNull E2eItemSearchedSavedFavouriteBinding third) {
    this.rootView = rootView;
    this.favouriteIcon = favouriteIcon;
    this.favouriteText = favouriteText;
    this.first = first;
    this.llSearchPoiSaved = llSearchPoiSaved;
    this.recentsText = recentsText;
    this.rlFavourite = rlFavourite;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static FragmentE2EsearchPoiFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentE2EsearchPoiFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the new root is returned; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_e2_esearch_poi_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentE2EsearchPoiFavouriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.favouriteIcon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.favouriteText;
      LamboTextView favouriteText = ViewBindings.findChildViewById(rootView, id);
      if (favouriteText == null) {
        break missingId;
      }

      id = R.id.first;
      // Looked up as a plain View, because its child views are bound by the nested binding rather
      // than here.
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups, so anything it throws passes
      // straight out and comes before a missing recentsText is reported.
      E2eItemSearchedSavedFavouriteBinding binding_first = E2eItemSearchedSavedFavouriteBinding.bind(first);

      // The root cast sits mid-sequence, so a wrong root type only fails after favouriteIcon,
      // favouriteText and the first row have been bound.
      LinearLayout llSearchPoiSaved = (LinearLayout) rootView;

      id = R.id.recentsText;
      LamboTextView recentsText = ViewBindings.findChildViewById(rootView, id);
      if (recentsText == null) {
        break missingId;
      }

      // Found by R.id.rl_favourite, whose name differs in case style from the field.
      id = R.id.rl_favourite;
      RelativeLayout rlFavourite = ViewBindings.findChildViewById(rootView, id);
      if (rlFavourite == null) {
        break missingId;
      }

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      E2eItemSearchedSavedFavouriteBinding binding_second = E2eItemSearchedSavedFavouriteBinding.bind(second);

      id = R.id.third;
      View third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }
      E2eItemSearchedSavedFavouriteBinding binding_third = E2eItemSearchedSavedFavouriteBinding.bind(third);

      // Reached only when all six lookups and the three nested binds have completed.
      return new FragmentE2EsearchPoiFavouriteBinding((LinearLayout) rootView, favouriteIcon,
          favouriteText, binding_first, llSearchPoiSaved, recentsText, rlFavourite, binding_second,
          binding_third);
    }
    // id still holds the first id that returned null, shown here by its full package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
