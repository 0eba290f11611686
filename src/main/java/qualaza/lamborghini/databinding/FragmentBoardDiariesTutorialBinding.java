/*
 * Binds the eleven views of the fragment_board_diaries_tutorial layout, four of them
 * ItemBDTutorial entries, to typed fields. The inflate methods inflate that layout and pass its
 * root to bind, and bind can also be called on a root inflated elsewhere. bind finds each required
 * child by id in a fixed order. It either returns a fully populated instance or throws for the
 * first id it could not resolve.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualaza.lamborghini.R;
import qualaza.lamborghini.features.board_diaries.bd_tutorial.ItemBDTutorial;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

public final class FragmentBoardDiariesTutorialBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout; bind casts its argument to that type
   * before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LamboMaterialButton btnOk;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final ItemBDTutorial startRecording;

  @NonNull
  public final LinearLayout stepsLayout;

  @NonNull
  public final ItemBDTutorial stopRecording;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  @NonNull
  public final LamboToolbar toolbar;

  @NonNull
  public final ItemBDTutorial tracking;

  @NonNull
  public final ItemBDTutorial upload;

  /**
   * Only bind calls this private constructor, once every lookup has returned a view.
   */
  private FragmentBoardDiariesTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LamboMaterialButton btnOk, @NonNull ImageView img,
      @NonNull ConstraintLayout layoutButton, @NonNull ItemBDTutorial startRecording,
      @NonNull LinearLayout stepsLayout, @NonNull ItemBDTutorial stopRecording,
      @NonNull LamboTextView subtitle, @NonNull LamboTextView title, @NonNull LamboToolbar toolbar,
      @NonNull ItemBDTutorial tracking, @NonNull ItemBDTutorial upload) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.img = img;
    this.layoutButton = layoutButton;
    this.startRecording = startRecording;
    this.stepsLayout = stepsLayout;
    this.stopRecording = stopRecording;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.tracking = tracking;
    this.upload = upload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardDiariesTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardDiariesTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params for
    // that parent without adding it. The addView below then attaches it only when asked, and a
    // true flag requires a non-null parent there.
    View root = inflater.inflate(R.layout.fragment_board_diaries_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardDiariesTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup exit through one break to the shared throw.
    // Because id is assigned before each search, it identifies the first missing view. Example: if
    // btnOk, img and layoutButton are found but startRecording is not, the sequence stops with id
    // equal to R.id.startRecording.
    missingId: {
      id = R.id.btn_ok;
      LamboMaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.layout_button;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.startRecording;
      // The lookup is typed by the assignment, so a view with this id that is not an
      // ItemBDTutorial fails with ClassCastException rather than reaching the null check.
      ItemBDTutorial startRecording = ViewBindings.findChildViewById(rootView, id);
      if (startRecording == null) {
        break missingId;
      }

      id = R.id.steps_layout;
      LinearLayout stepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepsLayout == null) {
        break missingId;
      }

      id = R.id.stopRecording;
      ItemBDTutorial stopRecording = ViewBindings.findChildViewById(rootView, id);
      if (stopRecording == null) {
        break missingId;
      }

      id = R.id.subtitle;
      LamboTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      LamboTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tracking;
      ItemBDTutorial tracking = ViewBindings.findChildViewById(rootView, id);
      if (tracking == null) {
        break missingId;
      }

      id = R.id.upload;
      ItemBDTutorial upload = ViewBindings.findChildViewById(rootView, id);
      if (upload == null) {
        break missingId;
      }

      // Reached only after all eleven views were found, so every field of the new instance is
      // non-null.
      return new FragmentBoardDiariesTutorialBinding((ConstraintLayout) rootView, btnOk, img,
          layoutButton, startRecording, stepsLayout, stopRecording, subtitle, title, toolbar,
          tracking, upload);
    }
    // Converts the numeric id into its resource name so the NullPointerException message
    // identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
