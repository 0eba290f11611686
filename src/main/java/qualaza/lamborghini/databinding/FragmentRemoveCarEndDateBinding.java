/*
 * Gives typed access to an inflated end-date screen with a ConstraintLayout root: a proceed
 * button, a LamboTextView named etInsertStartOwnership, a calendar image and a toolbar. Both
 * inflate overloads finish in bind. bind finds all four children before the private constructor
 * stores them, so a built instance never holds a null field.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

/**
 * Holds the views of the fragment_remove_car_end_date layout, as RemoveCarEndDateFragment reads them.
 */
public final class FragmentRemoveCarEndDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnProceed;

  @NonNull
  public final LamboTextView etInsertStartOwnership;

  @NonNull
  public final LamboImageView imgCalendar;

  @NonNull
  public final ToolbarWithPageIndicator toolbar;

  private FragmentRemoveCarEndDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnProceed,
      @NonNull LamboTextView etInsertStartOwnership,
      @NonNull LamboImageView imgCalendar,
      @NonNull ToolbarWithPageIndicator toolbar) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.etInsertStartOwnership = etInsertStartOwnership;
    this.imgCalendar = imgCalendar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoveCarEndDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoveCarEndDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attachment, when asked for, happens in the next
    // step, so bind always gets the inflated root rather than the parent. attachToParent true with
    // a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_remove_car_end_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoveCarEndDateBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so when a lookup yields null and the block is left, id
    // still holds that view's ID for the error message. The checks run in the order btnProceed,
    // etInsertStartOwnership, imgCalendar, toolbar, which decides which view is named if several
    // are missing.
    missingId: {
      id = R.id.btnProceed;
      LamboButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.etInsertStartOwnership;
      LamboTextView etInsertStartOwnership = ViewBindings.findChildViewById(rootView, id);
      if (etInsertStartOwnership == null) {
        break missingId;
      }

      id = R.id.imgCalendar;
      LamboImageView imgCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgCalendar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolbarWithPageIndicator toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentRemoveCarEndDateBinding((ConstraintLayout) rootView, btnProceed, etInsertStartOwnership, imgCalendar, toolbar);
    }
    // getResourceName yields the full name in package:type/entry form, for example ending in
    // id/imgCalendar when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
