/*
 * Gives typed, non-null access to the views of the screen for choosing a car to remove: a next
 * button, an inner ConstraintLayout, the cars RecyclerView, a title, a subtitle, a separator and a
 * LamboToolbar. inflate builds the tree from R.layout.fragment_select_car_to_remove and passes it
 * to bind, which checks all seven views in order and throws on the first missing one.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentSelectCarToRemoveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnNext;

  /**
   * Inner ConstraintLayout with id layout, distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView rvCars;

  @NonNull
  public final LamboTextView selectCarTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Only bind calls this, so every public field is non-null in any instance.
   */
  private FragmentSelectCarToRemoveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnNext, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView rvCars, @NonNull LamboTextView selectCarTitle,
      @NonNull View separator, @NonNull LamboTextView subtitle, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.layout = layout;
    this.rvCars = rvCars;
    this.selectCarTitle = selectCarTitle;
    this.separator = separator;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCarToRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that passes no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCarToRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_car_to_remove, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCarToRemoveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field btnNext comes from id btn_next and selectCarTitle from select_car_title; the R.id
      // name is what must exist in the layout.
      id = R.id.btn_next;
      LamboMaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rvCars;
      RecyclerView rvCars = ViewBindings.findChildViewById(rootView, id);
      if (rvCars == null) {
        break missingId;
      }

      id = R.id.select_car_title;
      LamboTextView selectCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectCarTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The toolbar is typed LamboToolbar, so a view with this id but another class fails the
      // assignment with ClassCastException rather than the missing-view error.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSelectCarToRemoveBinding((ConstraintLayout) rootView, btnNext, layout,
          rvCars, selectCarTitle, separator, subtitle, toolbar);
    }
    // Reached only by a break; id is the first view that was null, e.g. R.id.rvCars when only the
    // RecyclerView is absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
