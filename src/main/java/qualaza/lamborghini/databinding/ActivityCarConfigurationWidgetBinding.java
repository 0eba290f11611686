/*
 * Wraps the view tree built from the activity_car_configuration_widget layout and exposes its
 * seven required children as typed, public final fields. Both inflate overloads create the tree
 * and pass it to bind. bind looks up each child by ID and stops at the first one it cannot find.
 * Only then does it call the private constructor, so a returned binding has every field set.
 * getRoot returns the ConstraintLayout root for the caller to install as its content.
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

public final class ActivityCarConfigurationWidgetBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnNext;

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
   * Private, so bind is the only way to build an instance; the references are stored unchecked
   * because bind has already rejected any null lookup.
   */
  private ActivityCarConfigurationWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnNext, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView rvCars, @NonNull LamboTextView selectCarTitle, @NonNull View separator,
      @NonNull LamboTextView subtitle, @NonNull LamboToolbar toolbar) {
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
  public static ActivityCarConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies layout params, and attaching
    // is done separately below. parent must be non-null whenever attachToParent is true, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_car_configuration_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigurationWidgetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if btn_next exists but layout does not, id ends as R.id.layout.
    missingId: {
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

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCarConfigurationWidgetBinding((ConstraintLayout) rootView, btnNext,
          layout, rvCars, selectCarTitle, separator, subtitle, toolbar);
    }
    // getResourceName gives the full package:type/entry name, so the exception message shows
    // exactly which ID the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
