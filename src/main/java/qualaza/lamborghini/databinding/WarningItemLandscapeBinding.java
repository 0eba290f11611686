/*
 * Binds the warning_item_landscape layout: a RelativeLayout root with an icon, an action image
 * button, a line View, and title and description texts. It differs from WarningItemBinding in its
 * root type, in having no Guideline, and in a public root field that is the root view itself
 * rather than a looked-up child. Both inflate overloads end in bind, which checks each child by id
 * and throws naming the first one absent.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class WarningItemLandscapeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imvWarning;

  @NonNull
  public final AppCompatImageButton imvWarningAction;

  @NonNull
  public final View line;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LamboTextView txtDescription;

  @NonNull
  public final LamboTextView txtTitle;

  private WarningItemLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imvWarning, @NonNull AppCompatImageButton imvWarningAction,
      @NonNull View line, @NonNull RelativeLayout root, @NonNull LamboTextView txtDescription,
      @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.imvWarning = imvWarning;
    this.imvWarningAction = imvWarningAction;
    this.line = line;
    this.root = root;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningItemLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningItemLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind rather than
    // the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.warning_item_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningItemLandscapeBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.imvWarning;
      AppCompatImageView imvWarning = ViewBindings.findChildViewById(rootView, id);
      if (imvWarning == null) {
        break missingId;
      }

      id = R.id.imvWarningAction;
      AppCompatImageButton imvWarningAction = ViewBindings.findChildViewById(rootView, id);
      if (imvWarningAction == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root field needs no lookup and no null check because it is rootView itself. A
      // different root type throws ClassCastException here, before the description and title are
      // checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.txtDescription;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new WarningItemLandscapeBinding((RelativeLayout) rootView, imvWarning,
          imvWarningAction, line, root, txtDescription, txtTitle);
    }
    // Reached only through a break, with id left at the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
