/*
 * Binds the fragment_memory_overview layout into typed fields, three of which are nested bindings
 * for the gallery, performance and tracking sections. bind performs seven id lookups in order and
 * passes each section container to its binding's bind as soon as it is found. It throws naming the
 * first absent id. The private constructor runs only after every lookup passes, so a returned
 * instance has every field set.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentMemoryOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnSave;

  @NonNull
  public final EditText edtTitle;

  /**
   * A nested binding built from the view with id gallery. The section's child views are reached
   * through it, not through this class.
   */
  @NonNull
  public final MemoriesGalleryLayoutBinding gallery;

  @NonNull
  public final MemoriesYourPerformanceBinding performance;

  @NonNull
  public final ScrollView scvContent;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final MemoriesRouteTrackingBinding tracking;

  private FragmentMemoryOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnSave, @NonNull EditText edtTitle,
      @NonNull MemoriesGalleryLayoutBinding gallery,
      @NonNull MemoriesYourPerformanceBinding performance, @NonNull ScrollView scvContent,
      @NonNull LamboToolbar toolbar, @NonNull MemoriesRouteTrackingBinding tracking) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edtTitle = edtTitle;
    this.gallery = gallery;
    this.performance = performance;
    this.scvContent = scvContent;
    this.toolbar = toolbar;
    this.tracking = tracking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemoryOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is returned unattached, and no layout params are generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemoryOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root rather than the
    // parent. A true attachToParent then requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_memory_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemoryOverviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      LamboMaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_title;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.gallery;
      // Looked up as a plain View because only the nested binding below needs its concrete
      // children.
      View gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }
      // Built right after its container is found. If this bind throws, the remaining lookups are
      // skipped and its exception propagates instead of the one at the end.
      MemoriesGalleryLayoutBinding binding_gallery = MemoriesGalleryLayoutBinding.bind(gallery);

      id = R.id.performance;
      View performance = ViewBindings.findChildViewById(rootView, id);
      if (performance == null) {
        break missingId;
      }
      MemoriesYourPerformanceBinding binding_performance = MemoriesYourPerformanceBinding.bind(performance);

      id = R.id.scvContent;
      ScrollView scvContent = ViewBindings.findChildViewById(rootView, id);
      if (scvContent == null) {
        break missingId;
      }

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
      // tracking is both the last lookup and the last nested bind, so the constructor call below
      // runs only after all three section bindings were built.
      MemoriesRouteTrackingBinding binding_tracking = MemoriesRouteTrackingBinding.bind(tracking);

      // The cast makes a non-ConstraintLayout root fail with ClassCastException, even after every
      // child lookup succeeded.
      return new FragmentMemoryOverviewBinding((ConstraintLayout) rootView, btnSave, edtTitle,
          binding_gallery, binding_performance, scvContent, toolbar, binding_tracking);
    }
    // If edt_title is missing, btn_save passes, id is left at R.id.edt_title, and the message
    // names it. Nothing after that lookup is attempted, including the section binds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
