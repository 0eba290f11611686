/*
 * Holds typed references to the right icon, separator, title text and Toolbar of the toolbar
 * widget layout, alongside its ConstraintLayout root. inflate builds the view tree and passes the
 * root to bind. Bind resolves the four children by id and returns a holder only if all are found;
 * otherwise it throws a NullPointerException with the missing id's resource name.
 */
package com.dorrabex.qualaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrabex.qualaza.R;

public final class WidgetToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icRight;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * The Toolbar is a child found by id, not the root; getRoot returns the surrounding
   * ConstraintLayout.
   */
  @NonNull
  public final Toolbar wtoolbar;

  /**
   * Private, and bind is its only caller, so every field is set to a view that was found non-null.
   */
  private WidgetToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icRight,
      @NonNull View separator, @NonNull AppCompatTextView toolbarTitle, @NonNull Toolbar wtoolbar) {
    this.rootView = rootView;
    this.icRight = icRight;
    this.separator = separator;
    this.toolbarTitle = toolbarTitle;
    this.wtoolbar = wtoolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching happens in the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icRight;
      ImageView icRight = ViewBindings.findChildViewById(rootView, id);
      if (icRight == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wtoolbar;
      Toolbar wtoolbar = ViewBindings.findChildViewById(rootView, id);
      if (wtoolbar == null) {
        break missingId;
      }

      return new WidgetToolbarBinding((ConstraintLayout) rootView, icRight, separator, toolbarTitle,
          wtoolbar);
    }
    // Reached only through break, with id holding the lookup that failed. For example, it holds
    // toolbar_title if icRight and separator were found. getResourceName turns that id into a
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
