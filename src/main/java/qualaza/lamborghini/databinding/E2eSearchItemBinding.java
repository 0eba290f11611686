/*
 * Inflates the e2e_search_item layout and binds six child views by id, and stores the root twice:
 * once as the private rootView behind getRoot and once as the public layoutSingleCountryItem
 * field. Both inflate overloads end in bind, which does the lookups once. It either returns a
 * fully populated instance or throws with the name of the first id it could not find.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class E2eSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboImageView imgClock;

  @NonNull
  public final LamboTextView kilometers;

  /**
   * Refers to the same object as the root, taken from it in bind rather than looked up by id.
   */
  @NonNull
  public final ConstraintLayout layoutSingleCountryItem;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lltext;

  @NonNull
  public final LamboTextView poiAddress;

  @NonNull
  public final LamboTextView poiName;

  private E2eSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboImageView imgClock, @NonNull LamboTextView kilometers,
      @NonNull ConstraintLayout layoutSingleCountryItem, @NonNull View line,
      @NonNull LinearLayout lltext, @NonNull LamboTextView poiAddress,
      @NonNull LamboTextView poiName) {
    this.rootView = rootView;
    this.imgClock = imgClock;
    this.kilometers = kilometers;
    this.layoutSingleCountryItem = layoutSingleCountryItem;
    this.line = line;
    this.lltext = lltext;
    this.poiAddress = poiAddress;
    this.poiName = poiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E2eSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E2eSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that inflate returns the item root, the tree bind has
    // to search.
    View root = inflater.inflate(R.layout.e2e_search_item, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E2eSearchItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.imgClock;
      // A view that has this id but is not a LamboImageView makes the assignment throw
      // ClassCastException instead of taking the missing-id path.
      LamboImageView imgClock = ViewBindings.findChildViewById(rootView, id);
      if (imgClock == null) {
        break missingId;
      }

      id = R.id.kilometers;
      LamboTextView kilometers = ViewBindings.findChildViewById(rootView, id);
      if (kilometers == null) {
        break missingId;
      }

      // No lookup guards this, so it can never be the reported missing id; a non-ConstraintLayout
      // root throws ClassCastException here, before line, lltext and the poi fields are checked.
      ConstraintLayout layoutSingleCountryItem = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // For example, if lltext is missing, imgClock, kilometers and line pass, id is left at
      // R.id.lltext, and the throw names that entry while poiAddress and poiName go unchecked.
      id = R.id.lltext;
      LinearLayout lltext = ViewBindings.findChildViewById(rootView, id);
      if (lltext == null) {
        break missingId;
      }

      id = R.id.poiAddress;
      LamboTextView poiAddress = ViewBindings.findChildViewById(rootView, id);
      if (poiAddress == null) {
        break missingId;
      }

      id = R.id.poiName;
      LamboTextView poiName = ViewBindings.findChildViewById(rootView, id);
      if (poiName == null) {
        break missingId;
      }

      return new E2eSearchItemBinding((ConstraintLayout) rootView, imgClock, kilometers,
          layoutSingleCountryItem, line, lltext, poiAddress, poiName);
    }
    // The lookups run in a fixed order, so a layout that lacks several ids reports only the
    // earliest of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
