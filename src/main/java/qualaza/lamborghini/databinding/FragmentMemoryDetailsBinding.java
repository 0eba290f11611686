/*
 * Binds the fragment_memory_details layout into typed fields, three of which are nested bindings
 * for the gallery, performance and tracking sections. bind walks eleven id lookups in order and
 * reuses the root as frameLayout2. Each of the three section views is wrapped by its own binding
 * class's bind before the walk continues. On the first absent id it throws with that id's resource
 * name. Otherwise the private constructor stores everything once, so instances come only from bind
 * or the inflate overloads that call it.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMemoryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnEdit;

  @NonNull
  public final LamboMaterialButton btnRemove;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  /**
   * Holds a nested binding over the view with id gallery, not the view itself. That binding's own
   * fields reach the section's children.
   */
  @NonNull
  public final MemoriesGalleryLayoutBinding gallery;

  @NonNull
  public final LamboImageView imvCover;

  /**
   * The lookup result is assigned as a ConstraintLayout, so the view with this id must be one or
   * bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final MemoriesYourPerformanceBinding performance;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final MemoriesRouteTrackingBinding tracking;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View view2;

  private FragmentMemoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnEdit, @NonNull LamboMaterialButton btnRemove,
      @NonNull ConstraintLayout frameLayout2, @NonNull MemoriesGalleryLayoutBinding gallery,
      @NonNull LamboImageView imvCover, @NonNull ConstraintLayout linearLayout,
      @NonNull MemoriesYourPerformanceBinding performance, @NonNull LamboToolbar toolbar,
      @NonNull MemoriesRouteTrackingBinding tracking, @NonNull TextView txtDate,
      @NonNull TextView txtTitle, @NonNull View view2) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnRemove = btnRemove;
    this.frameLayout2 = frameLayout2;
    this.gallery = gallery;
    this.imvCover = imvCover;
    this.linearLayout = linearLayout;
    this.performance = performance;
    this.toolbar = toolbar;
    this.tracking = tracking;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned root is detached and has no layout params generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root. Attaching is done manually
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_memory_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnEdit;
      LamboMaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      LamboMaterialButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      // Root reuse: id keeps R.id.btnRemove here. That is harmless because this step has no null
      // check to break on.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.gallery;
      // Fetched as a plain View because it is only a container handed to the nested binding next.
      // The null check catches an absent section before that bind runs.
      View gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }
      // The nested bind is called in the middle of the sequence. If it throws, the lookups after
      // it never run and its exception, not the one below, reaches the caller.
      MemoriesGalleryLayoutBinding binding_gallery = MemoriesGalleryLayoutBinding.bind(gallery);

      id = R.id.imv_cover;
      LamboImageView imvCover = ViewBindings.findChildViewById(rootView, id);
      if (imvCover == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.performance;
      View performance = ViewBindings.findChildViewById(rootView, id);
      if (performance == null) {
        break missingId;
      }
      MemoriesYourPerformanceBinding binding_performance = MemoriesYourPerformanceBinding.bind(performance);

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tracking;
      View tracking = ViewBindings.findChildViewById(rootView, id);
      if (tracking == null) {
        break missingId;
      }
      // This is the last of the three nested binds. The remaining lookups are plain views, so from
      // here on a failure can only come from the null checks.
      MemoriesRouteTrackingBinding binding_tracking = MemoriesRouteTrackingBinding.bind(tracking);

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. frameLayout2 received the same object
      // above, so both hold one reference.
      return new FragmentMemoryDetailsBinding((ConstraintLayout) rootView, btnEdit, btnRemove,
          frameLayout2, binding_gallery, imvCover, linearLayout, binding_performance, toolbar,
          binding_tracking, txtDate, txtTitle, view2);
    }
    // For example, with view2 absent every earlier step passes, id ends as R.id.view2, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
