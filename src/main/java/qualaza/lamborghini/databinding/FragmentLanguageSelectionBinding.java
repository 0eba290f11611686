/*
 * Gives typed access to the views of the fragment_language_selection layout through the same
 * inflate-then-bind path: inflate builds the view tree, and bind looks up each required child and
 * throws if one is missing. languageMainLayout is not looked up but is the root itself, so it and
 * getRoot return the same object.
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

public final class FragmentLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final ConstraintLayout languageMainLayout;

  @NonNull
  public final ProgressBar progressBarChangeLanguage;

  @NonNull
  public final RecyclerView rvLanguage;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LamboTextView txtTitle;

  private FragmentLanguageSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvBack, @NonNull ConstraintLayout languageMainLayout,
      @NonNull ProgressBar progressBarChangeLanguage, @NonNull RecyclerView rvLanguage,
      @NonNull ConstraintLayout toolbar, @NonNull LamboTextView txtTitle) {
    this.rootView = rootView;
    this.imvBack = imvBack;
    this.languageMainLayout = languageMainLayout;
    this.progressBarChangeLanguage = progressBarChangeLanguage;
    this.rvLanguage = rvLanguage;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup jumps past it to the throw, and the block can only be
    // left normally through its return.
    missingId: {
      id = R.id.imvBack;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      // Taken by cast rather than by id lookup, because findChildViewById searches only below the
      // root and so cannot return the root itself. There is no null check; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout languageMainLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar_change_language;
      ProgressBar progressBarChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (progressBarChangeLanguage == null) {
        break missingId;
      }

      id = R.id.rvLanguage;
      RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      LamboTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView and languageMainLayout are passed as the same object.
      return new FragmentLanguageSelectionBinding((ConstraintLayout) rootView, imvBack,
          languageMainLayout, progressBarChangeLanguage, rvLanguage, toolbar, txtTitle);
    }
    // id holds the value from the lookup that failed. A missing rvLanguage, for example, gives a
    // name of the form package:id/rvLanguage; a missing imvBack is reported before anything else
    // is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
