/*
 * Binds the views of the fragment_board_diaries_trip_list layout to typed fields, so callers avoid
 * repeated id lookups. Callers get an instance from one of the inflate methods, which inflate the
 * layout and hand its root to bind, or they call bind directly on a root inflated elsewhere. bind
 * looks up every required child by id in a fixed order. It either builds the object with all
 * fourteen views or throws, naming the first id it could not find. The object holds only final
 * references and keeps no other state.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public final class FragmentBoardDiariesTripListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and returned by getRoot; bind casts the view it
   * receives to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnCreateBd;

  @NonNull
  public final ConstraintLayout layoutCreateButton;

  @NonNull
  public final ConstraintLayout layoutSelectedServices;

  @NonNull
  public final ProgressBar progressBarLoadMore;

  @NonNull
  public final ProgressBar progressBarTripBdlist;

  @NonNull
  public final RecyclerView rvTripList;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtDesc;

  @NonNull
  public final LamboTextView txtDeselectAll;

  @NonNull
  public final LamboTextView txtMomentLabel;

  @NonNull
  public final TextView txtMomentNumber;

  @NonNull
  public final LamboTextView txtNotFount;

  @NonNull
  public final LamboTextView txtSelectAll;

  @NonNull
  public final View vButtonDivider;

  /**
   * Private, so bind is the only way to build an instance, and it passes a non-null reference for
   * every view.
   */
  private FragmentBoardDiariesTripListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnCreateBd, @NonNull ConstraintLayout layoutCreateButton,
      @NonNull ConstraintLayout layoutSelectedServices, @NonNull ProgressBar progressBarLoadMore,
      @NonNull ProgressBar progressBarTripBdlist, @NonNull RecyclerView rvTripList,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtDesc,
      @NonNull LamboTextView txtDeselectAll, @NonNull LamboTextView txtMomentLabel,
      @NonNull TextView txtMomentNumber, @NonNull LamboTextView txtNotFount,
      @NonNull LamboTextView txtSelectAll, @NonNull View vButtonDivider) {
    this.rootView = rootView;
    this.btnCreateBd = btnCreateBd;
    this.layoutCreateButton = layoutCreateButton;
    this.layoutSelectedServices = layoutSelectedServices;
    this.progressBarLoadMore = progressBarLoadMore;
    this.progressBarTripBdlist = progressBarTripBdlist;
    this.rvTripList = rvTripList;
    this.toolbar = toolbar;
    this.txtDesc = txtDesc;
    this.txtDeselectAll = txtDeselectAll;
    this.txtMomentLabel = txtMomentLabel;
    this.txtMomentNumber = txtMomentNumber;
    this.txtNotFount = txtNotFount;
    this.txtSelectAll = txtSelectAll;
    this.vButtonDivider = vButtonDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDiariesTripListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDiariesTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build matching layout params for
    // the root; attaching is done separately by addView below, and bind then runs on the same root
    // either way.
    View root = inflater.inflate(R.layout.fragment_board_diaries_trip_list, parent, false);
    // parent is dereferenced here, so a caller that passes true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDiariesTripListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. On the first null result, break jumps past
    // the return to the throw, and id then still names the view that was missing. Example: if
    // every view up to txtDesc is found but txtDesc is not, id holds R.id.txt_desc and no later
    // lookup runs.
    missingId: {
      id = R.id.btn_create_bd;
      LamboMaterialButton btnCreateBd = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBd == null) {
        break missingId;
      }

      id = R.id.layout_create_button;
      ConstraintLayout layoutCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateButton == null) {
        break missingId;
      }

      id = R.id.layout_selected_services;
      ConstraintLayout layoutSelectedServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedServices == null) {
        break missingId;
      }

      id = R.id.progress_bar_load_more;
      ProgressBar progressBarLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadMore == null) {
        break missingId;
      }

      id = R.id.progressBar_trip_bdlist;
      ProgressBar progressBarTripBdlist = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTripBdlist == null) {
        break missingId;
      }

      id = R.id.rvTripList;
      RecyclerView rvTripList = ViewBindings.findChildViewById(rootView, id);
      if (rvTripList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      LamboTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtDeselectAll;
      LamboTextView txtDeselectAll = ViewBindings.findChildViewById(rootView, id);
      if (txtDeselectAll == null) {
        break missingId;
      }

      id = R.id.txtMomentLabel;
      LamboTextView txtMomentLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtMomentLabel == null) {
        break missingId;
      }

      id = R.id.txtMomentNumber;
      TextView txtMomentNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtMomentNumber == null) {
        break missingId;
      }

      id = R.id.txt_not_fount;
      LamboTextView txtNotFount = ViewBindings.findChildViewById(rootView, id);
      if (txtNotFount == null) {
        break missingId;
      }

      id = R.id.txtSelectAll;
      LamboTextView txtSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectAll == null) {
        break missingId;
      }

      id = R.id.vButtonDivider;
      View vButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (vButtonDivider == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentBoardDiariesTripListBinding((ConstraintLayout) rootView, btnCreateBd,
          layoutCreateButton, layoutSelectedServices, progressBarLoadMore, progressBarTripBdlist,
          rvTripList, toolbar, txtDesc, txtDeselectAll, txtMomentLabel, txtMomentNumber,
          txtNotFount, txtSelectAll, vButtonDivider);
    }
    // getResourceName turns the integer id into its full resource name, so the message reads
    // "Missing required view with ID: " followed by that name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
