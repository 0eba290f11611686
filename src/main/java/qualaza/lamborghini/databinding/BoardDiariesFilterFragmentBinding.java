/*
 * Wraps the board diaries filter layout. inflate loads the layout resource, optionally adds it to
 * a parent, and passes the root to bind. bind finds each child by ID and stores it in a final
 * field. Callers reach the buttons, date views, labels and toolbar through those public fields,
 * and getRoot returns the ConstraintLayout at the top of the tree. If any required child is
 * absent, bind throws instead of returning a partly filled object, so every field of a built
 * instance points to a real view.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.ItemDateFillableView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Holds one reference per child of the layout that the code looks up; each is set once in the
 * constructor and never reassigned.
 */
public final class BoardDiariesFilterFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bdFilterLayout;

  @NonNull
  public final LamboMaterialButton btnResetFilter;

  @NonNull
  public final LamboMaterialButton btnShowResult;

  @NonNull
  public final ItemDateFillableView endDateFillableView;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemDateFillableView startDateFillableView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtEnddate;

  @NonNull
  public final LamboTextView txtStartdate;

  @NonNull
  public final LamboTextView txtTag;

  @NonNull
  public final LamboTextView txtTime;

  /**
   * Private so that bind is the only way to get an instance, which keeps the non-null guarantee on
   * every field.
   */
  private BoardDiariesFilterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bdFilterLayout, @NonNull LamboMaterialButton btnResetFilter,
      @NonNull LamboMaterialButton btnShowResult, @NonNull ItemDateFillableView endDateFillableView,
      @NonNull Flow flow, @NonNull ScrollView scrollView,
      @NonNull ItemDateFillableView startDateFillableView, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtEnddate, @NonNull LamboTextView txtStartdate,
      @NonNull LamboTextView txtTag, @NonNull LamboTextView txtTime) {
    this.rootView = rootView;
    this.bdFilterLayout = bdFilterLayout;
    this.btnResetFilter = btnResetFilter;
    this.btnShowResult = btnShowResult;
    this.endDateFillableView = endDateFillableView;
    this.flow = flow;
    this.scrollView = scrollView;
    this.startDateFillableView = startDateFillableView;
    this.toolbar = toolbar;
    this.txtEnddate = txtEnddate;
    this.txtStartdate = txtStartdate;
    this.txtTag = txtTag;
    this.txtTime = txtTime;
  }

  /**
   * Returns the same object bind received as its root, typed as ConstraintLayout; this is the view
   * to place in whatever container hosts the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is not
   * attached; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static BoardDiariesFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardDiariesFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed whatever attachToParent says, so inflate returns the layout's own root
    // rather than the parent; a non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.board_diaries_filter_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches under the inflated root only, so views elsewhere in parent never satisfy a
    // lookup.
    return bind(root);
  }

  @NonNull
  public static BoardDiariesFilterFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block is a shared exit: a null lookup breaks out with id still holding the ID
    // that failed, and only a full pass reaches the return inside. Order decides which view is
    // reported: with both btn_show_result and toolbar absent, the search stops at btn_show_result
    // and that name appears in the error.
    missingId: {
      id = R.id.bd_filter_layout;
      // findChildViewById searches the children of rootView and yields null when no match exists,
      // which the check below turns into the shared exit.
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
      ItemDateFillableView endDateFillableView = ViewBindings.findChildViewById(rootView, id);
      if (endDateFillableView == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startDateFillableView;
      ItemDateFillableView startDateFillableView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.txt_tag;
      LamboTextView txtTag = ViewBindings.findChildViewById(rootView, id);
      if (txtTag == null) {
        break missingId;
      }

      id = R.id.txt_time;
      LamboTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new BoardDiariesFilterFragmentBinding((ConstraintLayout) rootView, bdFilterLayout,
          btnResetFilter, btnShowResult, endDateFillableView, flow, scrollView, startDateFillableView, toolbar, txtEnddate,
          txtStartdate, txtTag, txtTime);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a null field; the first missing
    // child aborts the whole bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
