/*
 * Binds item_entry_point_home_widget, exposing two AppCompatImageView fields and three text views.
 * It also exposes the root layout twice: privately as rootView and publicly as layoutWidget. bind
 * looks up the five children under the root and stops at the first absent one, throwing a
 * NullPointerException with that ID's resource name. Because the root is cast directly, it must be
 * a ConstraintLayout for bind to succeed.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class ItemEntryPointHomeWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivEntryPointWidget;

  @NonNull
  public final AppCompatImageView ivGoToPilopa;

  /**
   * Holds the same object as rootView and getRoot, so changes made through either reference apply
   * to one view.
   */
  @NonNull
  public final ConstraintLayout layoutWidget;

  @NonNull
  public final TextView textCarName;

  @NonNull
  public final LamboTextView textEntryPointWidgetSubtitle;

  @NonNull
  public final LamboTextView textEntryPointWidgetTitle;

  private ItemEntryPointHomeWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEntryPointWidget, @NonNull AppCompatImageView ivGoToPilopa,
      @NonNull ConstraintLayout layoutWidget, @NonNull TextView textCarName,
      @NonNull LamboTextView textEntryPointWidgetSubtitle,
      @NonNull LamboTextView textEntryPointWidgetTitle) {
    this.rootView = rootView;
    this.ivEntryPointWidget = ivEntryPointWidget;
    this.ivGoToPilopa = ivGoToPilopa;
    this.layoutWidget = layoutWidget;
    this.textCarName = textCarName;
    this.textEntryPointWidgetSubtitle = textEntryPointWidgetSubtitle;
    this.textEntryPointWidgetTitle = textEntryPointWidgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEntryPointHomeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEntryPointHomeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the explicit addView keeps the returned root the
    // item itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_entry_point_home_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEntryPointHomeWidgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.ivEntryPointWidget;
      AppCompatImageView ivEntryPointWidget = ViewBindings.findChildViewById(rootView, id);
      if (ivEntryPointWidget == null) {
        break missingId;
      }

      id = R.id.ivGoToPilopa;
      AppCompatImageView ivGoToPilopa = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToPilopa == null) {
        break missingId;
      }

      // layoutWidget is taken from the root itself rather than searched, since findChildViewById
      // looks only below the root. No null check is needed and id is left unchanged, because this
      // step cannot break out. A root that is not a ConstraintLayout throws ClassCastException
      // here, before the text lookups run.
      ConstraintLayout layoutWidget = (ConstraintLayout) rootView;

      id = R.id.textCarName;
      TextView textCarName = ViewBindings.findChildViewById(rootView, id);
      if (textCarName == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetSubtitle;
      LamboTextView textEntryPointWidgetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetSubtitle == null) {
        break missingId;
      }

      id = R.id.textEntryPointWidgetTitle;
      LamboTextView textEntryPointWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryPointWidgetTitle == null) {
        break missingId;
      }

      return new ItemEntryPointHomeWidgetBinding((ConstraintLayout) rootView, ivEntryPointWidget,
          ivGoToPilopa, layoutWidget, textCarName, textEntryPointWidgetSubtitle,
          textEntryPointWidgetTitle);
    }
    // Reached only by a break. For example, if textCarName is missing, id still holds
    // R.id.textCarName, since the layoutWidget step does not touch id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
