/*
 * Gives typed access to the toolbar and web view of the fragment_web_view_board_diary layout. Both
 * inflate methods end in bind, and bind looks each required view up once. It then either builds
 * the binding or throws, so a returned binding never holds a null field.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentWebViewBoardDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final WebView webviewDiary;

  private FragmentWebViewBoardDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboToolbar toolbar, @NonNull WebView webviewDiary) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webviewDiary = webviewDiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBoardDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes get no layout params to apply to, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBoardDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so that inflate returns the layout root rather than the parent. The
    // parent, if any, only supplies layout params. A true attachToParent needs a non-null parent,
    // because addView below is called on it directly.
    View root = inflater.inflate(R.layout.fragment_web_view_board_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBoardDiaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      // The generic result is cast to the declared type on assignment. A view that has this id but
      // another class therefore throws ClassCastException instead of taking the missing-view path.
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webviewDiary;
      WebView webviewDiary = ViewBindings.findChildViewById(rootView, id);
      if (webviewDiary == null) {
        break missingId;
      }

      return new FragmentWebViewBoardDiaryBinding((ConstraintLayout) rootView, toolbar,
          webviewDiary);
    }
    // getResourceName gives the full package:type/entry name, so the message names the layout id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
