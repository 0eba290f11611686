/*
 * Holds typed references to the title and message text views and the cancel, continue and neutral
 * buttons of the popup layout. inflate builds the view tree from the layout resource and passes
 * the root to bind, which checks for each of the five children in turn and only then builds the
 * holder. A missing child stops binding with a NullPointerException naming its id, so callers
 * either get every view or none.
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

import com.google.android.material.button.MaterialButton;
import com.dorrabex.qualaza.R;

public final class PilopaLayoutPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three buttons must exist in the layout for bind to succeed; a layout variant without, for
   * instance, the neutral button cannot be bound by this class.
   */
  @NonNull
  public final MaterialButton materialButtonCancelRpaLayoutPopup;

  @NonNull
  public final MaterialButton materialButtonContinueRpaLayoutPopup;

  @NonNull
  public final MaterialButton materialButtonNeutralRpaLayoutPopup;

  @NonNull
  public final TextView textViewMessageRpaLayoutPopup;

  @NonNull
  public final TextView textViewTitleRpaLayoutPopup;

  private PilopaLayoutPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton materialButtonCancelRpaLayoutPopup,
      @NonNull MaterialButton materialButtonContinueRpaLayoutPopup,
      @NonNull MaterialButton materialButtonNeutralRpaLayoutPopup,
      @NonNull TextView textViewMessageRpaLayoutPopup,
      @NonNull TextView textViewTitleRpaLayoutPopup) {
    this.rootView = rootView;
    this.materialButtonCancelRpaLayoutPopup = materialButtonCancelRpaLayoutPopup;
    this.materialButtonContinueRpaLayoutPopup = materialButtonContinueRpaLayoutPopup;
    this.materialButtonNeutralRpaLayoutPopup = materialButtonNeutralRpaLayoutPopup;
    this.textViewMessageRpaLayoutPopup = textViewMessageRpaLayoutPopup;
    this.textViewTitleRpaLayoutPopup = textViewTitleRpaLayoutPopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form of the overload below, with no parent and no attaching.
   */
  @NonNull
  public static PilopaLayoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only consulted for the root's layout params here, and attaching waits for the
    // check below. As a result, attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pilopa_layout_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order matters only for the error. If the cancel and continue buttons exist but neutral
   * does not, id is left at the neutral id and the message names it, even when message and title
   * are missing too.
   */
  @NonNull
  public static PilopaLayoutPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.materialButton_cancel_rpa_layout_popup;
      MaterialButton materialButtonCancelRpaLayoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonCancelRpaLayoutPopup == null) {
        break missingId;
      }

      id = R.id.materialButton_continue_rpa_layout_popup;
      MaterialButton materialButtonContinueRpaLayoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonContinueRpaLayoutPopup == null) {
        break missingId;
      }

      id = R.id.materialButton_neutral_rpa_layout_popup;
      MaterialButton materialButtonNeutralRpaLayoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonNeutralRpaLayoutPopup == null) {
        break missingId;
      }

      id = R.id.textView_message_rpa_layout_popup;
      TextView textViewMessageRpaLayoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessageRpaLayoutPopup == null) {
        break missingId;
      }

      id = R.id.textView_title_rpa_layout_popup;
      TextView textViewTitleRpaLayoutPopup = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleRpaLayoutPopup == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root element; otherwise a ClassCastException
      // arises after all five lookups have succeeded.
      return new PilopaLayoutPopupBinding((ConstraintLayout) rootView,
          materialButtonCancelRpaLayoutPopup, materialButtonContinueRpaLayoutPopup,
          materialButtonNeutralRpaLayoutPopup, textViewMessageRpaLayoutPopup,
          textViewTitleRpaLayoutPopup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
