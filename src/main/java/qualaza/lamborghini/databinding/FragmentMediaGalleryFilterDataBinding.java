/*
 * Binds the media gallery filter layout to two buttons, two date-entry views, a toolbar and two
 * labels, all beneath a ConstraintLayout root. The inflate methods build the tree, and bind finds
 * each child by id in a fixed order. The private constructor receives the views only after every
 * lookup succeeds. A missing view stops bind with an exception naming its resource.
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
import qualaza.lamborghini.dashboard.ui.common.custom_view.ItemDateFillableView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMediaGalleryFilterDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnResetFilter;

  @NonNull
  public final LamboMaterialButton btnShowResult;

  /**
   * Both date fields use the app's ItemDateFillableView. This class only locates them and sets no
   * dates or listeners.
   */
  @NonNull
  public final ItemDateFillableView endDateFillableView;

  @NonNull
  public final ItemDateFillableView startDateFillableView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtEnddate;

  @NonNull
  public final LamboTextView txtStartdate;

  /**
   * Called only from bind once every view is non-null. The two ItemDateFillableView parameters
   * come before the toolbar, so end and start must not be swapped.
   */
  private FragmentMediaGalleryFilterDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnResetFilter, @NonNull LamboMaterialButton btnShowResult,
      @NonNull ItemDateFillableView endDateFillableView,
      @NonNull ItemDateFillableView startDateFillableView, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtEnddate, @NonNull LamboTextView txtStartdate) {
    this.rootView = rootView;
    this.btnResetFilter = btnResetFilter;
    this.btnShowResult = btnShowResult;
    this.endDateFillableView = endDateFillableView;
    this.startDateFillableView = startDateFillableView;
    this.toolbar = toolbar;
    this.txtEnddate = txtEnddate;
    this.txtStartdate = txtStartdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaGalleryFilterDataBinding inflate(@NonNull LayoutInflater inflater) {
    // This form passes no parent, so layout params on the XML root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaGalleryFilterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root. It is added below only when attachToParent is true, and a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.fragment_media_gallery_filter_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaGalleryFilterDataBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming the resource that was not found.
    missingId: {
      // Only the first missing view in this order is reported. If both btn_reset_filter and
      // txt_startdate are absent, the message names btn_reset_filter.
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
      ItemDateFillableView endDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (endDateFillableView == null) {
        break missingId;
      }

      id = R.id.startDateFillableView;
      ItemDateFillableView startDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (startDateFillableView == null) {
        break missingId;
      }

      // R.id.toolbar is also looked up by the marketplace binding, but each search is limited to
      // its own root.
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

      // Reached only after all seven lookups succeed. The root's cast to ConstraintLayout happens
      // last.
      return new FragmentMediaGalleryFilterDataBinding((ConstraintLayout) rootView, btnResetFilter,
          btnShowResult, endDateFillableView, startDateFillableView, toolbar, txtEnddate,
          txtStartdate);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
