/*
 * Binds the fragment_add_remove_widget layout's close icon, toolbar, progress bar, widget list and
 * three text views into typed fields. inflate inflates the layout detached and passes it to bind.
 * bind can also be called on a view inflated elsewhere. It looks up each view by id and throws a
 * NullPointerException naming the first one it cannot find. The root ConstraintLayout is exposed
 * both by getRoot and by the llRoot field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;

public final class FragmentAddRemoveWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icClose;

  /**
   * Same object as rootView, because bind casts the root instead of searching for an id.
   */
  @NonNull
  public final ConstraintLayout llRoot;

  @NonNull
  public final ConstraintLayout llToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvActiveWidgets;

  @NonNull
  public final LamboTextView tvDone;

  @NonNull
  public final LamboTextView tvSubtitle;

  @NonNull
  public final LamboTextView tvTitle;

  private FragmentAddRemoveWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icClose, @NonNull ConstraintLayout llRoot,
      @NonNull ConstraintLayout llToolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvActiveWidgets, @NonNull LamboTextView tvDone,
      @NonNull LamboTextView tvSubtitle, @NonNull LamboTextView tvTitle) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.llRoot = llRoot;
    this.llToolbar = llToolbar;
    this.progressBar = progressBar;
    this.rvActiveWidgets = rvActiveWidgets;
    this.tvDone = tvDone;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRemoveWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRemoveWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false, so the returned view is the layout root rather
    // than the parent; attaching is done below only when requested.
    View root = inflater.inflate(R.layout.fragment_add_remove_widget, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with null this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRemoveWidgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // Lookups follow the order of the fields, so the error names whichever missing view comes
    // first, for example ic_close before tv_title when both are absent.
    missingId: {
      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws a ClassCastException here,
      // after ic_close has already been found.
      ConstraintLayout llRoot = (ConstraintLayout) rootView;

      id = R.id.ll_toolbar;
      ConstraintLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_active_widgets;
      RecyclerView rvActiveWidgets = ViewBindings.findChildViewById(rootView, id);
      if (rvActiveWidgets == null) {
        break missingId;
      }

      id = R.id.tv_done;
      LamboTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      LamboTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LamboTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six id lookups succeeded, so no argument passed here is null.
      return new FragmentAddRemoveWidgetBinding((ConstraintLayout) rootView, icClose, llRoot,
          llToolbar, progressBar, rvActiveWidgets, tvDone, tvSubtitle, tvTitle);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
