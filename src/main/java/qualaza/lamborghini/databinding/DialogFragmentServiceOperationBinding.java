/*
 * Binds the service-operation dialog layout's two buttons, progress bar, title, subtitle and
 * toolbar to typed fields. inflate passes the parsed root to bind, which looks the six views up by
 * id in order. bind throws at the first absent view and names it. When all are present it builds
 * the binding, whose getRoot returns the ConstraintLayout that was given to bind.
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

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * A {@link ViewBinding} subclass for the layout {@code dialog_fragment_service_operation}.
 */
public final class DialogFragmentServiceOperationBinding implements ViewBinding {
  /**
   * bind fills this by casting its argument, so the layout root must be a ConstraintLayout or bind
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and non-null, since the private constructor is reached only
   * after all six lookups succeed.
   */
  @NonNull
  public final LamboMaterialButton btnNo;

  @NonNull
  public final LamboMaterialButton btnYes;

  @NonNull
  public final ProgressBar progressBarOperationStatus;

  @NonNull
  public final LamboTextView serviceOperationSubtitle;

  @NonNull
  public final LamboTextView serviceOperationTitle;

  @NonNull
  public final LamboToolbar toolbar;

  private DialogFragmentServiceOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnNo, @NonNull LamboMaterialButton btnYes,
      @NonNull ProgressBar progressBarOperationStatus, @NonNull LamboTextView serviceOperationSubtitle,
      @NonNull LamboTextView serviceOperationTitle, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.progressBarOperationStatus = progressBarOperationStatus;
    this.serviceOperationSubtitle = serviceOperationSubtitle;
    this.serviceOperationTitle = serviceOperationTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentServiceOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentServiceOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching below means the method returns the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_service_operation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentServiceOperationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNo;
      LamboMaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      LamboMaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // Field names follow their ids with underscores dropped and the next letter capitalized, so
      // progressBar_operation_status becomes progressBarOperationStatus.
      id = R.id.progressBar_operation_status;
      ProgressBar progressBarOperationStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOperationStatus == null) {
        break missingId;
      }

      id = R.id.service_operation_subtitle;
      LamboTextView serviceOperationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceOperationSubtitle == null) {
        break missingId;
      }

      id = R.id.service_operation_title;
      LamboTextView serviceOperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceOperationTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All six views are non-null here, matching the @NonNull fields.
      return new DialogFragmentServiceOperationBinding((ConstraintLayout) rootView, btnNo, btnYes,
          progressBarOperationStatus, serviceOperationSubtitle, serviceOperationTitle, toolbar);
    }
    // id names the lookup that failed. A layout with btnNo and btnYes but no
    // progressBar_operation_status reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
