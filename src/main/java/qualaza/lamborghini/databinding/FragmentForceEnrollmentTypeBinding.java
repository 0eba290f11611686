/*
 * Gives typed access to the views of the fragment_force_enrollment_type layout. The inflate
 * overloads create the view tree and hand its root to bind. bind finds each required id in turn
 * and either builds the instance or throws naming the first absent id, so no field is ever null.
 * Only these final references are kept, and getRoot returns the root ConstraintLayout.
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
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentForceEnrollmentTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  /**
   * bind only finds this RecyclerView; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rvTypes;

  @NonNull
  public final ToolbarWithPageIndicator toolbarWithPageIndicator;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentForceEnrollmentTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnConfirm, @NonNull RecyclerView rvTypes,
      @NonNull ToolbarWithPageIndicator toolbarWithPageIndicator,
      @NonNull LamboTextView tvSubtitle, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rvTypes = rvTypes;
    this.toolbarWithPageIndicator = toolbarWithPageIndicator;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and parent layout params do not apply.
   */
  @NonNull
  public static FragmentForceEnrollmentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only if attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentForceEnrollmentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned and bound, not the parent.
    View root = inflater.inflate(R.layout.fragment_force_enrollment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break carries id, set to the failed lookup, out of the block. A successful pass returns
    // inside the block, so the code below runs only on failure.
    missingId: {
      // If btnConfirm and tvTitle are both missing, the exception names btnConfirm, because
      // lookups run in field order.
      id = R.id.btnConfirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rvTypes;
      RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTypes == null) {
        break missingId;
      }

      id = R.id.toolbarWithPageIndicator;
      ToolbarWithPageIndicator toolbarWithPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithPageIndicator == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only with every view found. Casting the root throws ClassCastException if it is
      // not a ConstraintLayout.
      return new FragmentForceEnrollmentTypeBinding((ConstraintLayout) rootView, btnConfirm,
          rvTypes, toolbarWithPageIndicator, tvSubtitle, tvTitle);
    }
    // id names the resource whose lookup returned null, and getResourceName renders it as
    // package:type/name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
