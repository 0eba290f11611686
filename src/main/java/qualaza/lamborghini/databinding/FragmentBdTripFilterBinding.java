/*
 * Binds the fragment_bd_trip_filter layout to typed final fields: a LamboToolbar, two
 * ItemDateFillableView instances, a LamboSwitch with its title and layout, several LamboTextViews,
 * two divider views and a LamboMaterialButton in its container. inflate creates the tree and
 * passes its root to bind. bind looks up fourteen children by id, in field order, and throws at
 * the first one missing. Of the fifteen public fields, telemetryFilterLayout alone is not looked
 * up: it is the root itself, so it and getRoot return the same object.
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
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentBdTripFilterBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; holds the same object as telemetryFilterLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bottomDivider and vButtonDivider are typed as plain View, so any view class under those ids
   * satisfies bind.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LamboMaterialButton btnShowResult;

  @NonNull
  public final ConstraintLayout clBtnSave;

  @NonNull
  public final ItemDateFillableView endDateFillableView;

  @NonNull
  public final LamboSwitch showTripsWithClips;

  @NonNull
  public final ConstraintLayout showWithClipsLayout;

  @NonNull
  public final LamboTextView showWithClipsTitle;

  @NonNull
  public final ItemDateFillableView startDateFillableView;

  /**
   * Assigned from the root in bind rather than found among its children, so it always equals
   * rootView.
   */
  @NonNull
  public final ConstraintLayout telemetryFilterLayout;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtDate;

  @NonNull
  public final LamboTextView txtDesc;

  @NonNull
  public final LamboTextView txtEnddate;

  @NonNull
  public final LamboTextView txtStartdate;

  @NonNull
  public final View vButtonDivider;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so each stored
   * reference is non-null.
   */
  private FragmentBdTripFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull LamboMaterialButton btnShowResult,
      @NonNull ConstraintLayout clBtnSave, @NonNull ItemDateFillableView endDateFillableView,
      @NonNull LamboSwitch showTripsWithClips, @NonNull ConstraintLayout showWithClipsLayout,
      @NonNull LamboTextView showWithClipsTitle,
      @NonNull ItemDateFillableView startDateFillableView,
      @NonNull ConstraintLayout telemetryFilterLayout, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtDate, @NonNull LamboTextView txtDesc,
      @NonNull LamboTextView txtEnddate, @NonNull LamboTextView txtStartdate,
      @NonNull View vButtonDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.btnShowResult = btnShowResult;
    this.clBtnSave = clBtnSave;
    this.endDateFillableView = endDateFillableView;
    this.showTripsWithClips = showTripsWithClips;
    this.showWithClipsLayout = showWithClipsLayout;
    this.showWithClipsTitle = showWithClipsTitle;
    this.startDateFillableView = startDateFillableView;
    this.telemetryFilterLayout = telemetryFilterLayout;
    this.toolbar = toolbar;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtEnddate = txtEnddate;
    this.txtStartdate = txtStartdate;
    this.vButtonDivider = vButtonDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBdTripFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBdTripFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root, while still
    // letting parent shape its layout params. The manual addView then attaches it, which means
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bd_trip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBdTripFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block to the throw below; the constructor call is reached
    // only if none did.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.btn_show_result;
      LamboMaterialButton btnShowResult = ViewBindings.findChildViewById(rootView, id);
      if (btnShowResult == null) {
        break missingId;
      }

      id = R.id.clBtnSave;
      ConstraintLayout clBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (clBtnSave == null) {
        break missingId;
      }

      id = R.id.endDateFillableView;
      ItemDateFillableView endDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (endDateFillableView == null) {
        break missingId;
      }

      id = R.id.show_trips_with_clips;
      LamboSwitch showTripsWithClips = ViewBindings.findChildViewById(rootView, id);
      if (showTripsWithClips == null) {
        break missingId;
      }

      id = R.id.show_with_clips_layout;
      ConstraintLayout showWithClipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (showWithClipsLayout == null) {
        break missingId;
      }

      id = R.id.show_with_clips_title;
      LamboTextView showWithClipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (showWithClipsTitle == null) {
        break missingId;
      }

      id = R.id.startDateFillableView;
      ItemDateFillableView startDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (startDateFillableView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the views below rootView, so the root is
      // taken directly. The cast throws ClassCastException if the root is not a ConstraintLayout,
      // and that happens before the toolbar lookup runs.
      ConstraintLayout telemetryFilterLayout = (ConstraintLayout) rootView;

      // The loading layout's binding also uses R.id.toolbar. The search here is limited to this
      // rootView's descendants, so only this tree's toolbar is found.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_date;
      LamboTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      LamboTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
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

      id = R.id.vButtonDivider;
      View vButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (vButtonDivider == null) {
        break missingId;
      }

      // rootView is cast again here for the root field, and the same object was already stored as
      // telemetryFilterLayout.
      return new FragmentBdTripFilterBinding((ConstraintLayout) rootView, bottomDivider,
          btnShowResult, clBtnSave, endDateFillableView, showTripsWithClips, showWithClipsLayout,
          showWithClipsTitle, startDateFillableView, telemetryFilterLayout, toolbar, txtDate,
          txtDesc, txtEnddate, txtStartdate, vButtonDivider);
    }
    // Trace: if only txt_desc is absent, the first eight lookups plus toolbar and txt_date
    // succeed, and then break exits with id equal to R.id.txt_desc. txt_enddate, txt_startdate and
    // vButtonDivider are never looked up, and the message names txt_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
