/*
 * Binds the abort screen layout: a ConstraintLayout root with a toolbar, title and info texts, a
 * close button and a nested ConstraintLayout container. inflate creates the tree and hands it to
 * bind, which checks five ids in a fixed order and stops at the first one missing. The result
 * exposes every child as a non-null field, so callers can set text and click listeners directly
 * once bind returns.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboMaterialButton;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboTextView;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar;

public final class PilopaFragmentAbortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutContainerUnlockButtonRpaAbort;

  @NonNull
  public final LamboMaterialButton materialButtonCloseRpaAbort;

  @NonNull
  public final TextView textViewInfoRpaFragmentAbort;

  @NonNull
  public final LamboTextView textViewTitleRpaAbort;

  @NonNull
  public final LamboToolbar toolbar;

  private PilopaFragmentAbortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutContainerUnlockButtonRpaAbort,
      @NonNull LamboMaterialButton materialButtonCloseRpaAbort,
      @NonNull TextView textViewInfoRpaFragmentAbort,
      @NonNull LamboTextView textViewTitleRpaAbort, @NonNull LamboToolbar toolbar) {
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
    // Passing parent lets the inflater build layout params from it even though the view is
    // attached later by hand; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.pilopa_fragment_abort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentAbortBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the constructor to the shared throw below; id
    // always holds the last id tried, so it identifies the missing view.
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

      // toolbar is checked last, so a layout missing both the title and the toolbar reports
      // textView_title_rpa_abort.
      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned non-null, which matches the @NonNull
      // fields; the root cast requires a ConstraintLayout root.
      return new PilopaFragmentAbortBinding((ConstraintLayout) rootView,
          constraintLayoutContainerUnlockButtonRpaAbort, materialButtonCloseRpaAbort,
          textViewInfoRpaFragmentAbort, textViewTitleRpaAbort, toolbar);
    }
    // The int id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
