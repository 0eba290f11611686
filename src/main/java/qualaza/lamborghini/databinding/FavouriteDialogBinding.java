/*
 * Inflates the favourite_dialog layout, binds four child views by id, and exposes the root both
 * through getRoot and through the public llContainer field. bind resolves every view once and
 * throws with the name of the first id it could not find. A returned instance therefore never
 * holds a null view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FavouriteDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final ImageView ivClose;

  /**
   * Refers to the same object as rootView, taken from the root in bind rather than looked up, so
   * it is never reported missing.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final LamboTextView title;

  private FavouriteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView description, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout llContainer, @NonNull RecyclerView rvFavorites,
      @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.rvFavorites = rvFavorites;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that inflate returns the dialog root, the tree bind
    // searches.
    View root = inflater.inflate(R.layout.favourite_dialog, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouriteDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before rvFavorites
      // and title are checked.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      // The lookup uses the underscored id rv_favorites, so a missing list is reported under that
      // resource name, not under the field name.
      id = R.id.rv_favorites;
      // bind only stores this reference; it sets no adapter or layout manager.
      RecyclerView rvFavorites = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorites == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FavouriteDialogBinding((ConstraintLayout) rootView, description, ivClose,
          llContainer, rvFavorites, title);
    }
    // For example, if title is absent, the first lookups pass, id is left at R.id.title, and the
    // message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
