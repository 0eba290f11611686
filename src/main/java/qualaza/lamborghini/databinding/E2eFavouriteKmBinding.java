/*
 * Inflates the e2e_favourite_km layout and binds its ConstraintLayout root and five child views by
 * id. Both inflate overloads end in bind, the single place the views are resolved. bind either
 * returns an instance whose five children are all non-null or throws with the name of the first id
 * it could not find.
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

public final class E2eFavouriteKmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LamboTextView kilometers;

  @NonNull
  public final LamboTextView poiAddress;

  @NonNull
  public final LamboTextView poiName;

  private E2eFavouriteKmBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView ivIcon, @NonNull LamboTextView kilometers,
      @NonNull LamboTextView poiAddress, @NonNull LamboTextView poiName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivIcon = ivIcon;
    this.kilometers = kilometers;
    this.poiAddress = poiAddress;
    this.poiName = poiName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E2eFavouriteKmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's own layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E2eFavouriteKmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that inflate returns the item root, which is the tree
    // bind has to search.
    View root = inflater.inflate(R.layout.e2e_favourite_km, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E2eFavouriteKmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // bottomLine is bound as a plain View, so any view type with this id passes; the typed
      // lookups after it throw ClassCastException if the view found has the wrong type.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // For example, if kilometers is missing, bottomLine and ivIcon pass, id is left at
      // R.id.kilometers, and the throw names that entry; poiAddress and poiName are not checked at
      // all.
      id = R.id.kilometers;
      LamboTextView kilometers = ViewBindings.findChildViewById(rootView, id);
      if (kilometers == null) {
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

      // The root is cast only here, after all five lookups succeed; a root of any other type
      // throws ClassCastException.
      return new E2eFavouriteKmBinding((ConstraintLayout) rootView, bottomLine, ivIcon, kilometers,
          poiAddress, poiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
