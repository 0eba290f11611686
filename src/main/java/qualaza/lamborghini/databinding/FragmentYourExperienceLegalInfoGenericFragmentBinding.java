/*
 * Binds the five required child views of the fragment_your_experience_legal_info_generic_fragment
 * layout to typed final fields. Both inflate methods inflate the layout and end in bind. bind
 * looks the views up in a fixed order and either builds the instance or throws, naming the first
 * missing id.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentYourExperienceLegalInfoGenericFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found below the root; it is distinct from rootView, which is the root view
   * itself.
   */
  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Filled from the view with id progress_bar, not progressBar, so changing that id in the layout
   * breaks this lookup.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView tvTermsContent;

  @NonNull
  public final View vToolbarBottomDivider;

  /**
   * Private, so every instance comes from bind with all five views already checked non-null.
   */
  private FragmentYourExperienceLegalInfoGenericFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ProgressBar progressBar,
      @NonNull LamboToolbar toolbar, @NonNull LamboTextView tvTermsContent,
      @NonNull View vToolbarBottomDivider) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvTermsContent = tvTermsContent;
    this.vToolbarBottomDivider = vToolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYourExperienceLegalInfoGenericFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYourExperienceLegalInfoGenericFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the new root and not the parent; a non-null
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.fragment_your_experience_legal_info_generic_fragment, parent, false);
    // Passing true requires a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYourExperienceLegalInfoGenericFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out to the throw below. The return is reached only if all five
    // views were found.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTermsContent;
      LamboTextView tvTermsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsContent == null) {
        break missingId;
      }

      id = R.id.vToolbarBottomDivider;
      View vToolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarBottomDivider == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // the lookups succeed.
      return new FragmentYourExperienceLegalInfoGenericFragmentBinding((ConstraintLayout) rootView, clMain,
          progressBar, toolbar, tvTermsContent, vToolbarBottomDivider);
    }
    // id holds the first id that failed; for example, a missing toolbar leaves R.id.toolbar here,
    // and the message names it.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
