/*
 * Holds typed references to the root, image view and text view of the status list item layout.
 * Either inflate overload turns the layout resource into a view tree and passes its root to bind.
 * Bind finds each required child by id and wraps them with the root in an object whose fields
 * never change afterwards. A missing child stops bind with a NullPointerException naming that
 * child's resource id, so a caller gets every view or none.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;

public final class PilopaLayoutListItemStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewStatusRpaLayoutListItemStatus;

  @NonNull
  public final TextView textViewStatusRpaLayoutListItemStatus;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private PilopaLayoutListItemStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewStatusRpaLayoutListItemStatus,
      @NonNull TextView textViewStatusRpaLayoutListItemStatus) {
    this.rootView = rootView;
    this.imageViewStatusRpaLayoutListItemStatus = imageViewStatusRpaLayoutListItemStatus;
    this.textViewStatusRpaLayoutListItemStatus = textViewStatusRpaLayoutListItemStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PilopaLayoutListItemStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PilopaLayoutListItemStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build layout params for the root
    // from it without adding the root. Attaching happens separately below, only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pilopa_layout_list_item_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PilopaLayoutListItemStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView_status_rpa_layout_list_item_status;
      ImageView imageViewStatusRpaLayoutListItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatusRpaLayoutListItemStatus == null) {
        break missingId;
      }

      id = R.id.textView_status_rpa_layout_list_item_status;
      TextView textViewStatusRpaLayoutListItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatusRpaLayoutListItemStatus == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout. Any other root type
      // fails here with a ClassCastException even though both children were found.
      return new PilopaLayoutListItemStatusBinding((ConstraintLayout) rootView,
          imageViewStatusRpaLayoutListItemStatus, textViewStatusRpaLayoutListItemStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
