/*
 * Binds the share-map layout into a holder of seventeen required views: six LamboButtons, one
 * LamboImageView, three nested ConstraintLayouts, a ProgressBar and six LamboTextViews. inflate
 * builds the view tree and always passes it to bind. bind looks each child up by id and hands them
 * to the private constructor only when all are present. Callers reach the views through the public
 * final fields, and a layout that lacks any of these views makes bind throw.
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
import qualaza.lamborghini.widgets.LamboButton;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ActivityShareExternalMapBinding implements ViewBinding {
  /**
   * Top-level container; bind casts the passed root to this type and getRoot returns it for the
   * caller to attach.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboButton btnAddToFavourite;

  @NonNull
  public final LamboButton btnAventador;

  @NonNull
  public final LamboButton btnCancel;

  @NonNull
  public final LamboButton btnCloseAction;

  @NonNull
  public final LamboButton btnSend;

  @NonNull
  public final LamboButton btnStop;

  @NonNull
  public final LamboImageView imgResult;

  /**
   * The three nested ConstraintLayouts are looked up like leaf views; each one is required just as
   * the buttons and texts are.
   */
  @NonNull
  public final ConstraintLayout layoutActionComplete;

  @NonNull
  public final ConstraintLayout layoutPopup;

  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LamboTextView txtActionSub;

  @NonNull
  public final LamboTextView txtActionTitle;

  @NonNull
  public final LamboTextView txtAddAddress;

  @NonNull
  public final LamboTextView txtAddress;

  @NonNull
  public final LamboTextView txtLoadingSub;

  @NonNull
  public final LamboTextView txtLoadingTitle;

  /**
   * Private, so instances come only from bind. Arguments arrive in the order the lookups run, and
   * none is null.
   */
  private ActivityShareExternalMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboButton btnAddToFavourite, @NonNull LamboButton btnAventador,
      @NonNull LamboButton btnCancel, @NonNull LamboButton btnCloseAction,
      @NonNull LamboButton btnSend, @NonNull LamboButton btnStop,
      @NonNull LamboImageView imgResult, @NonNull ConstraintLayout layoutActionComplete,
      @NonNull ConstraintLayout layoutPopup, @NonNull ConstraintLayout layoutProgress,
      @NonNull ProgressBar progress, @NonNull LamboTextView txtActionSub,
      @NonNull LamboTextView txtActionTitle, @NonNull LamboTextView txtAddAddress,
      @NonNull LamboTextView txtAddress, @NonNull LamboTextView txtLoadingSub,
      @NonNull LamboTextView txtLoadingTitle) {
    this.rootView = rootView;
    this.btnAddToFavourite = btnAddToFavourite;
    this.btnAventador = btnAventador;
    this.btnCancel = btnCancel;
    this.btnCloseAction = btnCloseAction;
    this.btnSend = btnSend;
    this.btnStop = btnStop;
    this.imgResult = imgResult;
    this.layoutActionComplete = layoutActionComplete;
    this.layoutPopup = layoutPopup;
    this.layoutProgress = layoutProgress;
    this.progress = progress;
    this.txtActionSub = txtActionSub;
    this.txtActionTitle = txtActionTitle;
    this.txtAddAddress = txtAddAddress;
    this.txtAddress = txtAddress;
    this.txtLoadingSub = txtLoadingSub;
    this.txtLoadingTitle = txtLoadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareExternalMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareExternalMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, because LayoutInflater returns
    // parent instead when attaching. The later addView gives the same attachment, but it throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_share_external_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareExternalMapBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Seventeen lookups guard one return. The first null breaks out with id left on the failing
    // view, and no later lookup runs. For example, if btnSend is absent, the four earlier buttons
    // are found, id equals R.id.btnSend, and the message names that entry.
    missingId: {
      id = R.id.btnAddToFavourite;
      LamboButton btnAddToFavourite = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToFavourite == null) {
        break missingId;
      }

      id = R.id.btnAventador;
      LamboButton btnAventador = ViewBindings.findChildViewById(rootView, id);
      if (btnAventador == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      LamboButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCloseAction;
      LamboButton btnCloseAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAction == null) {
        break missingId;
      }

      id = R.id.btnSend;
      LamboButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnStop;
      LamboButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.imgResult;
      LamboImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.layoutActionComplete;
      ConstraintLayout layoutActionComplete = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionComplete == null) {
        break missingId;
      }

      id = R.id.layoutPopup;
      ConstraintLayout layoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutPopup == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      ConstraintLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // findChildViewById infers its target type from the local variable. A view whose type
      // differs from the declared one therefore raises ClassCastException on assignment, not the
      // missing-view error.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txtActionSub;
      LamboTextView txtActionSub = ViewBindings.findChildViewById(rootView, id);
      if (txtActionSub == null) {
        break missingId;
      }

      id = R.id.txtActionTitle;
      LamboTextView txtActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActionTitle == null) {
        break missingId;
      }

      id = R.id.txtAddAddress;
      LamboTextView txtAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddAddress == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      LamboTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtLoadingSub;
      LamboTextView txtLoadingSub = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingSub == null) {
        break missingId;
      }

      id = R.id.txtLoadingTitle;
      LamboTextView txtLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen locals are non-null; the cast also requires the layout's
      // top element to be a ConstraintLayout.
      return new ActivityShareExternalMapBinding((ConstraintLayout) rootView, btnAddToFavourite,
          btnAventador, btnCancel, btnCloseAction, btnSend, btnStop, imgResult,
          layoutActionComplete, layoutPopup, layoutProgress, progress, txtActionSub, txtActionTitle,
          txtAddAddress, txtAddress, txtLoadingSub, txtLoadingTitle);
    }
    // Shared exit for every break: it converts the stored id to its resource name and throws, so
    // bind never returns null or a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
