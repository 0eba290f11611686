/*
 * Holds typed references to the views of the fragment_memories_list layout. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up five child views by id, reuses the
 * root for one field, and throws naming the first absent id. Instances are created only through
 * bind, so every field is non-null once a binding is obtained.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMemoriesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvPlus;

  /**
   * Refers to the root itself, not to a child. bind assigns the cast root here, so this is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout nestedScrollView;

  @NonNull
  public final RecyclerView rvMemories;

  @NonNull
  public final LamboTextView textView2;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final LamboTextView txtDescription;

  private FragmentMemoriesListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imvPlus,
      @NonNull ConstraintLayout nestedScrollView, @NonNull RecyclerView rvMemories,
      @NonNull LamboTextView textView2, @NonNull LamboToolbar toolbar,
      @NonNull LamboTextView txtDescription) {
    this.rootView = rootView;
    this.imvPlus = imvPlus;
    this.nestedScrollView = nestedScrollView;
    this.rvMemories = rvMemories;
    this.textView2 = textView2;
    this.toolbar = toolbar;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoriesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and no layout params are generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoriesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the call returns the layout root. Attaching happens
    // just below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_memories_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoriesListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imv_plus;
      ImageView imvPlus = ViewBindings.findChildViewById(rootView, id);
      if (imvPlus == null) {
        break missingId;
      }

      // No lookup and no id update here: the root is cast and reused, so this step can never break
      // out. A root that is not a ConstraintLayout fails with ClassCastException instead of the
      // missing-view message.
      ConstraintLayout nestedScrollView = (ConstraintLayout) rootView;

      id = R.id.rv_memories;
      RecyclerView rvMemories = ViewBindings.findChildViewById(rootView, id);
      if (rvMemories == null) {
        break missingId;
      }

      id = R.id.textView2;
      LamboTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_description;
      LamboTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      return new FragmentMemoriesListBinding((ConstraintLayout) rootView, imvPlus,
          nestedScrollView, rvMemories, textView2, toolbar, txtDescription);
    }
    // If rv_memories is absent, id still equals R.id.rv_memories because the root reuse above did
    // not touch it. The message therefore names rv_memories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
