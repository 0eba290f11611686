/*
 * Gives typed access to the reconnect fragment layout: two buttons, a progress bar, two text views
 * and a toolbar. inflate always builds the tree detached, optionally adds it to a parent, and then
 * delegates to bind. bind finds the six children by ID under the root and passes them to the
 * private constructor only when all are present. A missing child leads to a NullPointerException
 * built from its resource name rather than to a partly filled binding.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboMaterialButton;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboTextView;
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.LamboToolbar;

public final class PilopaFragmentReconnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnCancel;

  @NonNull
  public final LamboMaterialButton btnReconnectFragmentReconnect;

  @NonNull
  public final ProgressBar progressBarRpaFragmentReconnect;

  @NonNull
  public final LamboTextView textViewInfoRpaFragmentReconnect;

  @NonNull
  public final LamboTextView textViewTitleRpaFragmentReconnect;

  @NonNull
  public final LamboToolbar toolbar;

  /**
   * Private; bind is the only caller, and it passes views it has already found.
   */
  private PilopaFragmentReconnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnCancel,
      @NonNull LamboMaterialButton btnReconnectFragmentReconnect,
      @NonNull ProgressBar progressBarRpaFragmentReconnect,
      @NonNull LamboTextView textViewInfoRpaFragmentReconnect,
      @NonNull LamboTextView textViewTitleRpaFragmentReconnect, @NonNull LamboToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnReconnectFragmentReconnect = btnReconnectFragmentReconnect;
    this.progressBarRpaFragmentReconnect = progressBarRpaFragmentReconnect;
    this.textViewInfoRpaFragmentReconnect = textViewInfoRpaFragmentReconnect;
    this.textViewTitleRpaFragmentReconnect = textViewTitleRpaFragmentReconnect;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the root keeps no container-made layout parameters and stays detached.
   */
  @NonNull
  public static PilopaFragmentReconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaFragmentReconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; it returns the inflated root, and attaching, when asked
    // for, is done with addView. Passing a parent with attachToParent false still lets the
    // inflater size the root's layout parameters for it.
    View root = inflater.inflate(R.layout.pilopa_fragment_reconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaFragmentReconnectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return; id then holds the ID that was not
    // found.
    missingId: {
      // Lookup order is reporting order: if btnCancel and the toolbar are both absent, only
      // btnCancel's ID reaches the message.
      id = R.id.btnCancel;
      LamboMaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_reconnect_fragment_reconnect;
      LamboMaterialButton btnReconnectFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnectFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.progressBar_rpa_fragment_reconnect;
      ProgressBar progressBarRpaFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (progressBarRpaFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.textView_info_rpa_fragment_reconnect;
      LamboTextView textViewInfoRpaFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (textViewInfoRpaFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.textView_title_rpa_fragment_reconnect;
      LamboTextView textViewTitleRpaFragmentReconnect = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleRpaFragmentReconnect == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new PilopaFragmentReconnectBinding((ConstraintLayout) rootView, btnCancel,
          btnReconnectFragmentReconnect, progressBarRpaFragmentReconnect,
          textViewInfoRpaFragmentReconnect, textViewTitleRpaFragmentReconnect, toolbar);
    }
    // The name has the package:id/entry form. For example, if only the title text view is missing,
    // the message ends with a full name whose entry is textView_title_rpa_fragment_reconnect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
