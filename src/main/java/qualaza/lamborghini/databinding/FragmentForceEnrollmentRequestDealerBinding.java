/*
 * Maps the views of the fragment_force_enrollment_request_dealer layout onto typed public fields.
 * The inflate overloads build the tree and forward its root to bind. bind resolves each required
 * id in a fixed order and either returns a fully populated instance or throws naming the first
 * absent id. Instances hold only these final references, and getRoot returns the top
 * ConstraintLayout.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.caring.create_ticket.widgets.CaringFillableWidget;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.ToolbarWithPageIndicator;

public final class FragmentForceEnrollmentRequestDealerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnSendRequest;

  /**
   * Shares the CaringFillableWidget type with dealerFillableView; bind tells the two apart only by
   * their ids.
   */
  @NonNull
  public final CaringFillableWidget chooseLamboFillableView;

  @NonNull
  public final ConstraintLayout clMessageContainer;

  @NonNull
  public final CaringFillableWidget dealerFillableView;

  @NonNull
  public final TextInputEditText etMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarWithPageIndicator toolbarWithPageIndicator;

  @NonNull
  public final LamboTextView tvMessageTitle;

  @NonNull
  public final LamboTextView tvTitle;

  /**
   * Declared as plain View, so any view class under this id binds without a cast error.
   */
  @NonNull
  public final View vTopButtonDivider;

  private FragmentForceEnrollmentRequestDealerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSendRequest,
      @NonNull CaringFillableWidget chooseLamboFillableView,
      @NonNull ConstraintLayout clMessageContainer, @NonNull CaringFillableWidget dealerFillableView,
      @NonNull TextInputEditText etMessage, @NonNull ProgressBar progressBar,
      @NonNull ToolbarWithPageIndicator toolbarWithPageIndicator,
      @NonNull LamboTextView tvMessageTitle, @NonNull LamboTextView tvTitle,
      @NonNull View vTopButtonDivider) {
    this.rootView = rootView;
    this.btnSendRequest = btnSendRequest;
    this.chooseLamboFillableView = chooseLamboFillableView;
    this.clMessageContainer = clMessageContainer;
    this.dealerFillableView = dealerFillableView;
    this.etMessage = etMessage;
    this.progressBar = progressBar;
    this.toolbarWithPageIndicator = toolbarWithPageIndicator;
    this.tvMessageTitle = tvMessageTitle;
    this.tvTitle = tvTitle;
    this.vTopButtonDivider = vTopButtonDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so nothing is attached and parent layout params are not applied to the
   * root.
   */
  @NonNull
  public static FragmentForceEnrollmentRequestDealerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent throws NullPointerException at parent.addView.
   */
  @NonNull
  public static FragmentForceEnrollmentRequestDealerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout root rather than the parent. The
    // manual addView below performs any attachment.
    View root = inflater.inflate(R.layout.fragment_force_enrollment_request_dealer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForceEnrollmentRequestDealerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break exits with id still naming the failed lookup. A full pass returns from inside the
    // block, so the code after it runs only on failure.
    missingId: {
      // Checks follow field order. If etMessage and progressBar are both absent, the exception
      // names etMessage, because its check runs first.
      id = R.id.btnSendRequest;
      LamboMaterialButton btnSendRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRequest == null) {
        break missingId;
      }

      id = R.id.chooseLamboFillableView;
      CaringFillableWidget chooseLamboFillableView = ViewBindings.findChildViewById(rootView, id);
      if (chooseLamboFillableView == null) {
        break missingId;
      }

      id = R.id.clMessageContainer;
      ConstraintLayout clMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMessageContainer == null) {
        break missingId;
      }

      id = R.id.dealerFillableView;
      CaringFillableWidget dealerFillableView = ViewBindings.findChildViewById(rootView, id);
      if (dealerFillableView == null) {
        break missingId;
      }

      id = R.id.etMessage;
      TextInputEditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarWithPageIndicator;
      ToolbarWithPageIndicator toolbarWithPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithPageIndicator == null) {
        break missingId;
      }

      id = R.id.tvMessageTitle;
      LamboTextView tvMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vTopButtonDivider;
      View vTopButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopButtonDivider == null) {
        break missingId;
      }

      // Only reached when every lookup found its view. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentForceEnrollmentRequestDealerBinding((ConstraintLayout) rootView,
          btnSendRequest, chooseLamboFillableView, clMessageContainer, dealerFillableView,
          etMessage, progressBar, toolbarWithPageIndicator, tvMessageTitle, tvTitle,
          vTopButtonDivider);
    }
    // id still holds the resource whose lookup returned null, and getResourceName expands it into
    // a package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a caller never receives an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
