/*
 * Holds the four children of the breathtaking moments layout: a load-more progress bar, a list, a
 * toolbar and a no-result text. The inflate overloads inflate the layout and hand the root to
 * bind. Bind resolves each child by id and throws a NullPointerException with the resource name of
 * the first one it cannot find. Only a fully resolved binding is returned.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentBreathtakingMomentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBarLoadMore;

  @NonNull
  public final RecyclerView rvDriveRec;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtNoResult;

  private FragmentBreathtakingMomentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBarLoadMore, @NonNull RecyclerView rvDriveRec,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView txtNoResult) {
    this.rootView = rootView;
    this.progressBarLoadMore = progressBarLoadMore;
    this.rvDriveRec = rvDriveRec;
    this.toolbar = toolbar;
    this.txtNoResult = txtNoResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBreathtakingMomentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; attaching happens through addView afterwards, so bind
   * always receives the layout root. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static FragmentBreathtakingMomentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_breathtaking_moments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBreathtakingMomentsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, used for the error message below.
    int id;
    // Checks run in field order, so the reported id is the first missing one. For example, with
    // txt_no_result and toolbar both absent, the break happens at toolbar.
    missingId: {
      id = R.id.progress_bar_load_more;
      ProgressBar progressBarLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadMore == null) {
        break missingId;
      }

      id = R.id.rvDriveRec;
      RecyclerView rvDriveRec = ViewBindings.findChildViewById(rootView, id);
      if (rvDriveRec == null) {
        break missingId;
      }

      // The same toolbar id may appear in other layouts. The search is limited to views below this
      // rootView, so it finds only this layout's toolbar.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_no_result;
      LamboTextView txtNoResult = ViewBindings.findChildViewById(rootView, id);
      if (txtNoResult == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is cast to ConstraintLayout here,
      // which throws ClassCastException for any other root type.
      return new FragmentBreathtakingMomentsBinding((ConstraintLayout) rootView,
          progressBarLoadMore, rvDriveRec, toolbar, txtNoResult);
    }
    // Turns the recorded numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
