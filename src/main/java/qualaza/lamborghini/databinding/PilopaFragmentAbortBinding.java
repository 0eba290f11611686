/*
 * Binds pilopa_fragment_abort, a ConstraintLayout screen with a toolbar, a title, an info text, a
 * close button and an inner ConstraintLayout container. inflate inflates the layout and passes the
 * root to bind. bind resolves the five children in order and either builds the binding or throws
 * an exception naming the first missing id. The fields are final and public, so callers read views
 * straight from the binding once it is built.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class PilopaFragmentAbortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainerUnlockButtonRpaAbort;

  @NonNull
  public final LamboMaterialButton materialButtonCloseRpaAbort;

  /**
   * A plain TextView, while the title beside it is a LamboTextView; the lookup in bind must ask
   * for the matching type.
   */
  @NonNull
  public final TextView textViewInfoRpaFragmentAbort;

  @NonNull
  public final LamboTextView textViewTitleRpaAbort;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Only bind creates instances, once all five children have been found.
   */
  private PilopaFragmentAbortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainerUnlockButtonRpaAbort,
      @NonNull LamboMaterialButton materialButtonCloseRpaAbort,
      @NonNull TextView textViewInfoRpaFragmentAbort, @NonNull LamboTextView textViewTitleRpaAbort,
      @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.constraintLayoutContainerUnlockButtonRpaAbort = constraintLayoutContainerUnlockButtonRpaAbort;
    this.materialButtonCloseRpaAbort = materialButtonCloseRpaAbort;
    this.textViewInfoRpaFragmentAbort = textViewInfoRpaFragmentAbort;
    this.textViewTitleRpaAbort = textViewTitleRpaAbort;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaFragmentAbortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentAbortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it; attaching, if asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.pilopa_fragment_abort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentAbortBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; its id is reported below.
    int id;
    // Ids are checked in the order container, close button, info text, title, toolbar; if both the
    // title and the toolbar are missing, only the title's id is reported.
    missingId: {
      id = R.id.constraintLayout_container_unlock_button_rpa_abort;
      ConstraintLayout constraintLayoutContainerUnlockButtonRpaAbort = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutContainerUnlockButtonRpaAbort == null) {
        break missingId;
      }

      id = R.id.materialButton_close_rpa_abort;
      LamboMaterialButton materialButtonCloseRpaAbort = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonCloseRpaAbort == null) {
        break missingId;
      }

      id = R.id.textView_info_rpa_fragment_abort;
      TextView textViewInfoRpaFragmentAbort = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoRpaFragmentAbort == null) {
        break missingId;
      }

      id = R.id.textView_title_rpa_abort;
      LamboTextView textViewTitleRpaAbort = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleRpaAbort == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new PilopaFragmentAbortBinding((ConstraintLayout) rootView,
          constraintLayoutContainerUnlockButtonRpaAbort, materialButtonCloseRpaAbort,
          textViewInfoRpaFragmentAbort, textViewTitleRpaAbort, toolbar);
    }
    // id still holds the failed id here, and getResourceName turns it into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
