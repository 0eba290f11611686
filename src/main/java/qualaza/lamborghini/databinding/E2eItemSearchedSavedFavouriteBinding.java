/*
 * Inflates the e2e_item_searched_saved_favourite layout, binds four child views by id, and exposes
 * the root both through getRoot and through the public item field. bind resolves the views once
 * and throws with the name of the first id it could not find, so a built instance holds no nulls.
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

public final class E2eItemSearchedSavedFavouriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboTextView address;

  @NonNull
  public final ImageView icon;

  /**
   * Refers to the same object as rootView rather than a separate child, so changes made through
   * item also apply to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final View line;

  @NonNull
  public final LamboTextView title;

  private E2eItemSearchedSavedFavouriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboTextView address, @NonNull ImageView icon, @NonNull ConstraintLayout item,
      @NonNull View line, @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.address = address;
    this.icon = icon;
    this.item = item;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static E2eItemSearchedSavedFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static E2eItemSearchedSavedFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that inflate returns the item root for bind to search, not
    // the parent.
    View root = inflater.inflate(R.layout.e2e_item_searched_saved_favourite, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static E2eItemSearchedSavedFavouriteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.address;
      LamboTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root itself is taken, with no lookup, so item can never be reported missing; a root
      // that is not a ConstraintLayout throws ClassCastException here, before line and title are
      // checked.
      ConstraintLayout item = (ConstraintLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new E2eItemSearchedSavedFavouriteBinding((ConstraintLayout) rootView, address, icon,
          item, line, title);
    }
    // For example, if title is absent, address, icon and line pass, id is left at R.id.title, and
    // the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
