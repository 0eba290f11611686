/*
 * Binds the views of the upload-confirmation dialog layout to typed final fields. Either inflate
 * overload parses the layout and passes its root to bind. bind looks up ten child views by id in a
 * fixed order, stops at the first one that is absent and throws naming its id. Otherwise bind
 * builds the binding through the private constructor, so an instance only exists with every field
 * set, and getRoot returns the same ConstraintLayout that bind received.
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
import qualaza.lamborghini.features.caring.widgets.AttachmentsWidget;
import qualaza.lamborghini.widgets.LamboImageView;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboTextView;

/**
 * A {@link ViewBinding} subclass for the layout {@code dialog_fragment_confirm_upload_attachment}.
 */
public final class DialogFragmentConfirmUploadAttachmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting its argument to
   * ConstraintLayout, so a layout root of any other class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null because the constructor is private and bind
   * calls it only after each lookup has returned a view.
   */
  @NonNull
  public final AttachmentsWidget attachmentsWidget;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LamboMaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final LamboImageView ivToolbarIcon;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View separator;

  @NonNull
  public final LamboTextView subtitle;

  @NonNull
  public final LamboTextView title;

  private DialogFragmentConfirmUploadAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachmentsWidget attachmentsWidget, @NonNull ConstraintLayout bottomLayout,
      @NonNull LamboMaterialButton btnConfirm, @NonNull ConstraintLayout clToolbar,
      @NonNull LamboImageView ivToolbarIcon, @NonNull ConstraintLayout mainContent,
      @NonNull ProgressBar progressBar, @NonNull View separator,
      @NonNull LamboTextView subtitle, @NonNull LamboTextView title) {
    this.rootView = rootView;
    this.attachmentsWidget = attachmentsWidget;
    this.bottomLayout = bottomLayout;
    this.btnConfirm = btnConfirm;
    this.clToolbar = clToolbar;
    this.ivToolbarIcon = ivToolbarIcon;
    this.mainContent = mainContent;
    this.progressBar = progressBar;
    this.separator = separator;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentConfirmUploadAttachmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the layout is parsed without parent layout params and nothing is
    // attached; the false flag keeps addView from being called on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentConfirmUploadAttachmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself while still letting a
    // non-null parent supply layout params; attaching explicitly below keeps the returned view the
    // root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_fragment_confirm_upload_attachment, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentConfirmUploadAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.attachmentsWidget;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id, which sends control to the throw after the block.
      AttachmentsWidget attachmentsWidget = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsWidget == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      LamboMaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      LamboImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.mainContent;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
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

      // Reached only when all ten lookups succeeded, so every constructor argument is non-null.
      return new DialogFragmentConfirmUploadAttachmentBinding((ConstraintLayout) rootView,
          attachmentsWidget, bottomLayout, btnConfirm, clToolbar, ivToolbarIcon, mainContent,
          progressBar, separator, subtitle, title);
    }
    // id still holds the lookup that failed. If attachmentsWidget and bottomLayout are found but
    // btn_confirm is not, id is R.id.btn_confirm and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
