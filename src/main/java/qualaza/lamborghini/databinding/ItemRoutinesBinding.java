/*
 * Wraps the item_routines layout in a typed holder with six required child views plus the root.
 * Both inflate overloads end in bind, which looks up each child in a fixed order. bind either
 * returns a binding with every field non-null or throws a NullPointerException naming the first id
 * it could not find. The root must be a ConstraintLayout, or the final cast fails.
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
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemRoutinesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LamboTextView description;

  @NonNull
  public final LamboImageView icon;

  @NonNull
  public final View ivDivConnectorSecondRoutine;

  @NonNull
  public final LamboSwitch switchRoutines;

  @NonNull
  public final LamboTextView title;

  private ItemRoutinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LamboTextView description,
      @NonNull LamboImageView icon, @NonNull View ivDivConnectorSecondRoutine,
      @NonNull LamboSwitch switchRoutines, @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.icon = icon;
    this.ivDivConnectorSecondRoutine = ivDivConnectorSecondRoutine;
    this.switchRoutines = switchRoutines;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutinesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes get no container to resolve against, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while always inflating with attach set to false lets the root pick up
    // the parent's layout params without being added twice; a true attachToParent with a null
    // parent would fail at addView.
    View root = inflater.inflate(R.layout.item_routines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutinesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.container;
      // The lookup order decides which id is reported when several children are missing: with both
      // container and title absent, only container is named.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      LamboTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      // findChildViewById returns a generic type, so a child with this id but a different view
      // class throws ClassCastException at this assignment instead of reaching the null check.
      LamboImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivDivConnectorSecondRoutine;
      View ivDivConnectorSecondRoutine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivConnectorSecondRoutine == null) {
        break missingId;
      }

      id = R.id.switchRoutines;
      LamboSwitch switchRoutines = ViewBindings.findChildViewById(rootView, id);
      if (switchRoutines == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemRoutinesBinding((ConstraintLayout) rootView, container, description, icon,
          ivDivConnectorSecondRoutine, switchRoutines, title);
    }
    // The resource name, not the bare integer id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
