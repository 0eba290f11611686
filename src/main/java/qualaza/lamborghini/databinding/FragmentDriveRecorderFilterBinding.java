/*
 * Inflates or wraps the fragment_drive_recorder_filter layout, whose root is a ConstraintLayout,
 * and keeps typed references to nine child views. The inflate overloads funnel into bind. bind
 * looks each id up in a fixed order and either builds the binding through the private constructor
 * or throws, naming the first id it did not find. The resource ids are spelled with underscores
 * while the fields use camel case, so R.id.btn_reset_filter backs btnResetFilter.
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
import qualaza.lamborghini.dashboard.ui.common.custom_view.SettingsItem;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentDriveRecorderFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants, so this is a nested ConstraintLayout distinct from
   * the one returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout bdFilterLayout;

  @NonNull
  public final LamboMaterialButton btnResetFilter;

  @NonNull
  public final LamboMaterialButton btnShowResult;

  @NonNull
  public final SettingsItem endDateFillableView;

  @NonNull
  public final SettingsItem startDateFillableView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtEnddate;

  @NonNull
  public final LamboTextView txtStartdate;

  @NonNull
  public final LamboTextView txtTime;

  /**
   * Called only from bind. The two SettingsItem parameters and the three LamboTextView parameters
   * share types, so their order must match the call in bind or views would be silently swapped.
   */
  private FragmentDriveRecorderFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bdFilterLayout, @NonNull LamboMaterialButton btnResetFilter,
      @NonNull LamboMaterialButton btnShowResult, @NonNull SettingsItem endDateFillableView,
      @NonNull SettingsItem startDateFillableView, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtEnddate, @NonNull LamboTextView txtStartdate,
      @NonNull LamboTextView txtTime) {
    this.rootView = rootView;
    this.bdFilterLayout = bdFilterLayout;
    this.btnResetFilter = btnResetFilter;
    this.btnShowResult = btnShowResult;
    this.endDateFillableView = endDateFillableView;
    this.startDateFillableView = startDateFillableView;
    this.toolbar = toolbar;
    this.txtEnddate = txtEnddate;
    this.txtStartdate = txtStartdate;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriveRecorderFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriveRecorderFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching waits for the flag below. A true flag
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_drive_recorder_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriveRecorderFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out with id still set to the missing view's id. Example: if
    // bd_filter_layout, both buttons and both SettingsItem views are found but toolbar is not, id
    // is R.id.toolbar when control reaches the throw.
    missingId: {
      id = R.id.bd_filter_layout;
      ConstraintLayout bdFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (bdFilterLayout == null) {
        break missingId;
      }

      id = R.id.btn_reset_filter;
      LamboMaterialButton btnResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFilter == null) {
        break missingId;
      }

      id = R.id.btn_show_result;
      LamboMaterialButton btnShowResult = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResult == null) {
        break missingId;
      }

      id = R.id.endDateFillableView;
      // The generic lookup result is cast to SettingsItem on assignment, so a view of another
      // class under this id throws ClassCastException before the null check.
      SettingsItem endDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (endDateFillableView == null) {
        break missingId;
      }

      id = R.id.startDateFillableView;
      SettingsItem startDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (startDateFillableView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_enddate;
      LamboTextView txtEnddate = ViewBindings.findChildViewById(rootView, id);
      if (txtEnddate == null) {
        break missingId;
      }

      id = R.id.txt_startdate;
      LamboTextView txtStartdate = ViewBindings.findChildViewById(rootView, id);
      if (txtStartdate == null) {
        break missingId;
      }

      id = R.id.txt_time;
      LamboTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDriveRecorderFilterBinding((ConstraintLayout) rootView, bdFilterLayout,
          btnResetFilter, btnShowResult, endDateFillableView, startDateFillableView, toolbar,
          txtEnddate, txtStartdate, txtTime);
    }
    // The resource name of the id left by the failing check is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
