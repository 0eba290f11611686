/*
 * Wraps the inflated fragment_caring_choose_your_lambo layout, rooted in a ConstraintLayout, in an
 * object that holds typed references to ten named child views, including the RecyclerView rvCars.
 * The inflate overloads build the tree and delegate to bind. bind resolves each id once, in a
 * fixed order, and builds the object only if all of them are found, so each public field is
 * non-null; otherwise it throws with the name of the first absent view.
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
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentCaringChooseYourLamboBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnNext;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Held only as a reference: nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvCars;

  @NonNull
  public final LamboTextView selectCarTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final View vToolbarBottomDivider;

  /**
   * Private so instances come only from bind. Four ConstraintLayout parameters and two View
   * parameters share types, so reordering them here or in the call in bind would compile but bind
   * the wrong views.
   */
  private FragmentCaringChooseYourLamboBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnNext, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clToolbar, @NonNull LamboImageView ivToolbarIcon,
      @NonNull ConstraintLayout layout, @NonNull RecyclerView rvCars,
      @NonNull LamboTextView selectCarTitle, @NonNull View separator, @NonNull LamboTextView subtitle,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clMain = clMain;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.layout = layout;
    this.rvCars = rvCars;
    this.selectCarTitle = selectCarTitle;
    this.separator = separator;
    this.subtitle = subtitle;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaringChooseYourLamboBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root receives no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaringChooseYourLamboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent only supplying layout params; attaching through addView
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_caring_choose_your_lambo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaringChooseYourLamboBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the exception below.
    int id;
    missingId: {
      // Snake-case ids such as btn_next and select_car_title map to camel-case fields. id keeps
      // the current lookup so a break reports it: a missing rvCars, for example, leaves id at
      // R.id.rvCars after the five earlier views were found.
      id = R.id.btn_next;
      LamboMaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.rvCars;
      // A view that has this id but another class causes a ClassCastException on this assignment,
      // not a break.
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

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout for this
      // cast.
      return new FragmentCaringChooseYourLamboBinding((ConstraintLayout) rootView, btnNext, clMain,
          clToolbar, ivToolbarIcon, layout, rvCars, selectCarTitle, separator, subtitle,
          vToolbarBottomDivider);
    }
    // The failed id's resource name becomes the message, so a layout missing only separator yields
    // an exception that names separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
