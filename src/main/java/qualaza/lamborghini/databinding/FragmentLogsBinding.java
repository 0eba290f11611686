/*
 * Holds typed references to the views of the fragment_logs layout so callers avoid repeated
 * lookups. Either inflate overload inflates that layout and passes its root to bind. bind finds
 * seven required descendants by id in a fixed order and builds the binding from them, or throws as
 * soon as one is absent. Every field is final and set once in the private constructor, so a
 * binding always reflects the view tree it was bound to.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import qualaza.lamborghini.R;

public final class FragmentLogsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageButtonBackNavigationLayoutToolbar;

  @NonNull
  public final ImageButton imageButtonDeleteFragmentLogs;

  @NonNull
  public final ImageButton imageButtonSelectAllFragmentLogs;

  @NonNull
  public final ConstraintLayout layoutToolbarFragmentLogs;

  @NonNull
  public final MaterialButton materialButtonShareLogsFragmentLogs;

  @NonNull
  public final RecyclerView recyclerViewFilesFragmentLogs;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageButtonBackNavigationLayoutToolbar,
      @NonNull ImageButton imageButtonDeleteFragmentLogs,
      @NonNull ImageButton imageButtonSelectAllFragmentLogs,
      @NonNull ConstraintLayout layoutToolbarFragmentLogs,
      @NonNull MaterialButton materialButtonShareLogsFragmentLogs,
      @NonNull RecyclerView recyclerViewFilesFragmentLogs,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.imageButtonBackNavigationLayoutToolbar = imageButtonBackNavigationLayoutToolbar;
    this.imageButtonDeleteFragmentLogs = imageButtonDeleteFragmentLogs;
    this.imageButtonSelectAllFragmentLogs = imageButtonSelectAllFragmentLogs;
    this.layoutToolbarFragmentLogs = layoutToolbarFragmentLogs;
    this.materialButtonShareLogsFragmentLogs = materialButtonShareLogsFragmentLogs;
    this.recyclerViewFilesFragmentLogs = recyclerViewFilesFragmentLogs;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes are not turned into
    // LayoutParams, so the caller must supply them when adding the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies LayoutParams for
    // the root, and attaching is done separately below so that bind always receives the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_logs, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent reaches this call and throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; only a complete set
    // of views reaches the return.
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the id of the first
      // missing view in this order.
      id = R.id.imageButton_back_navigation_layout_toolbar;
      ImageButton imageButtonBackNavigationLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonBackNavigationLayoutToolbar == null) {
        break missingId;
      }

      id = R.id.imageButton_delete_fragment_logs;
      ImageButton imageButtonDeleteFragmentLogs = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeleteFragmentLogs == null) {
        break missingId;
      }

      id = R.id.imageButton_selectAll_fragment_logs;
      ImageButton imageButtonSelectAllFragmentLogs = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSelectAllFragmentLogs == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_fragment_logs;
      ConstraintLayout layoutToolbarFragmentLogs = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarFragmentLogs == null) {
        break missingId;
      }

      id = R.id.materialButton_share_logs_fragment_logs;
      MaterialButton materialButtonShareLogsFragmentLogs = ViewBindings.findChildViewById(rootView, id);
      if (materialButtonShareLogsFragmentLogs == null) {
        break missingId;
      }

      id = R.id.recyclerView_files_fragment_logs;
      RecyclerView recyclerViewFilesFragmentLogs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilesFragmentLogs == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast succeeds only if rootView is a ConstraintLayout; otherwise it throws
      // ClassCastException, even when all children were found.
      return new FragmentLogsBinding((ConstraintLayout) rootView, imageButtonBackNavigationLayoutToolbar,
          imageButtonDeleteFragmentLogs, imageButtonSelectAllFragmentLogs,
          layoutToolbarFragmentLogs, materialButtonShareLogsFragmentLogs, recyclerViewFilesFragmentLogs,
          tvTitle);
    }
    // Example: if the first two buttons are found but imageButton_selectAll_fragment_logs is not,
    // id still holds that constant and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
