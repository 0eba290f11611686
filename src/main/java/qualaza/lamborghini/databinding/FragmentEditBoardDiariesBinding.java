/*
 * Binds the views of the fragment_edit_board_diaries layout to typed, final fields, so callers
 * reach each child directly instead of looking it up by id. A caller can use either inflate
 * method, both of which end in bind, or pass a root that is already inflated straight to bind.
 * bind looks up each required child in a fixed order and throws at the first one it cannot find,
 * so a binding object exists only when every field is filled. The gallery child is wrapped in its
 * own MemoriesGalleryLayoutBinding, so its inner views are reached through that nested binding.
 */
package qualaza.lamborghini.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import qualaza.lamborghini.R;
import qualaza.lamborghini.dashboard.ui.common.custom_view.SettingsItem;
import qualaza.lamborghini.features.board_diaries.widget.VideoDriverRecWidget;
import qualaza.lamborghini.widgets.LamboMaterialButton;
import qualaza.lamborghini.widgets.LamboSwitch;
import qualaza.lamborghini.widgets.LamboTextView;
import qualaza.lamborghini.widgets.LamboToolbar;

/**
 * Every public field is final and assigned once in the private constructor, so the view references
 * cannot be swapped after binding; the only way to get an instance is bind, called directly or
 * through inflate.
 */
public final class FragmentEditBoardDiariesBinding implements ViewBinding {
    /**
     * This is the root of the bound tree, kept private and exposed through getRoot. bind casts the
     * given root view to ConstraintLayout, so a layout whose top element is another type fails
     * there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LamboMaterialButton btnSaveMyDiary;

    @NonNull
    public final FrameLayout diaryMapView;

    @NonNull
    public final LinearLayout driveRecorderLayout;

    @NonNull
    public final LamboSwitch driveRecorderSwitch;

    @NonNull
    public final EditText edtTitle;

    /**
     * This holds the binding of the gallery child rather than the child View itself: bind passes
     * the gallery View it found to MemoriesGalleryLayoutBinding.bind and stores the result here.
     */
    @NonNull
    public final MemoriesGalleryLayoutBinding gallery;

    @NonNull
    public final ImageButton ibAddTag;

    @NonNull
    public final ConstraintLayout includeMomentsLayout;

    @NonNull
    public final LamboTextView includeMomentsTitle;

    @NonNull
    public final ConstraintLayout layoutBtnSave;

    @NonNull
    public final MaterialCardView layoutMap;

    @NonNull
    public final ProgressBar progressBarDiaryEdit;

    @NonNull
    public final LamboTextView recordedMomentsSubtitle;

    @NonNull
    public final LamboTextView recordedMomentsTitle;

    @NonNull
    public final RecyclerView rvDiaryDetails;

    @NonNull
    public final RecyclerView rvDiaryTrips;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final NestedScrollView scvContent;

    @NonNull
    public final SettingsItem settingsAddTrips;

    @NonNull
    public final AppCompatEditText tagInputText;

    @NonNull
    public final LamboToolbar toolbar;

    @NonNull
    public final TextView tvDiaryDate;

    @NonNull
    public final LamboTextView tvDiaryTripsSubtitle;

    @NonNull
    public final View vButtonDivider;

    @NonNull
    public final VideoDriverRecWidget videoDriverRecWidget;

    /**
     * The constructor is private, so instances come only from bind, which passes views it has
     * already checked for null; the constructor does no checks of its own and just stores each
     * argument.
     */
    private FragmentEditBoardDiariesBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomDivider, @NonNull LamboMaterialButton btnSaveMyDiary,
            @NonNull FrameLayout diaryMapView, @NonNull LinearLayout driveRecorderLayout,
            @NonNull LamboSwitch driveRecorderSwitch, @NonNull EditText edtTitle,
            @NonNull MemoriesGalleryLayoutBinding gallery, @NonNull ImageButton ibAddTag,
            @NonNull ConstraintLayout includeMomentsLayout,
            @NonNull LamboTextView includeMomentsTitle,
            @NonNull ConstraintLayout layoutBtnSave, @NonNull MaterialCardView layoutMap,
            @NonNull ProgressBar progressBarDiaryEdit,
            @NonNull LamboTextView recordedMomentsSubtitle,
            @NonNull LamboTextView recordedMomentsTitle, @NonNull RecyclerView rvDiaryDetails,
            @NonNull RecyclerView rvDiaryTrips, @NonNull RecyclerView rvTags,
            @NonNull NestedScrollView scvContent, @NonNull SettingsItem settingsAddTrips,
            @NonNull AppCompatEditText tagInputText, @NonNull LamboToolbar toolbar,
            @NonNull TextView tvDiaryDate, @NonNull LamboTextView tvDiaryTripsSubtitle,
            @NonNull View vButtonDivider, @NonNull VideoDriverRecWidget videoDriverRecWidget) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.btnSaveMyDiary = btnSaveMyDiary;
        this.diaryMapView = diaryMapView;
        this.driveRecorderLayout = driveRecorderLayout;
        this.driveRecorderSwitch = driveRecorderSwitch;
        this.edtTitle = edtTitle;
        this.gallery = gallery;
        this.ibAddTag = ibAddTag;
        this.includeMomentsLayout = includeMomentsLayout;
        this.includeMomentsTitle = includeMomentsTitle;
        this.layoutBtnSave = layoutBtnSave;
        this.layoutMap = layoutMap;
        this.progressBarDiaryEdit = progressBarDiaryEdit;
        this.recordedMomentsSubtitle = recordedMomentsSubtitle;
        this.recordedMomentsTitle = recordedMomentsTitle;
        this.rvDiaryDetails = rvDiaryDetails;
        this.rvDiaryTrips = rvDiaryTrips;
        this.rvTags = rvTags;
        this.scvContent = scvContent;
        this.settingsAddTrips = settingsAddTrips;
        this.tagInputText = tagInputText;
        this.toolbar = toolbar;
        this.tvDiaryDate = tvDiaryDate;
        this.tvDiaryTripsSubtitle = tvDiaryTripsSubtitle;
        this.vButtonDivider = vButtonDivider;
        this.videoDriverRecWidget = videoDriverRecWidget;
    }

    /**
     * Returns the root passed to bind, already typed as ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add it to a view tree itself.
     */
    @NonNull
    public static FragmentEditBoardDiariesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditBoardDiariesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here means parent only supplies the layout params for the root; any
        // attaching happens below with addView.
        View root = inflater.inflate(R.layout.fragment_edit_board_diaries, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // The root is attached before bind checks its children, so it stays in parent even if bind
        // then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any inflated view tree whose root is a ConstraintLayout that holds every id below.
     * Each step writes its id into id before the lookup, so a break carries exactly the failing id
     * out of the block. The checks run in field order: if both rvTags and toolbar are missing,
     * rvTags is checked first and reported, and toolbar is never looked up.
     */
    @NonNull
    public static FragmentEditBoardDiariesBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.btn_save_my_diary;
            // The result is assigned to the declared type, so a view that has this id but is of
            // another class throws a ClassCastException here rather than counting as missing.
            LamboMaterialButton btnSaveMyDiary = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveMyDiary == null) {
                break missingId;
            }

            id = R.id.diaryMapView;
            FrameLayout diaryMapView = ViewBindings.findChildViewById(rootView, id);
            if (diaryMapView == null) {
                break missingId;
            }

            id = R.id.drive_recorder_layout;
            LinearLayout driveRecorderLayout = ViewBindings.findChildViewById(rootView, id);
            if (driveRecorderLayout == null) {
                break missingId;
            }

            id = R.id.drive_recorder_switch;
            LamboSwitch driveRecorderSwitch = ViewBindings.findChildViewById(rootView, id);
            if (driveRecorderSwitch == null) {
                break missingId;
            }

            id = R.id.edt_title;
            EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

            id = R.id.gallery;
            View gallery = ViewBindings.findChildViewById(rootView, id);
            if (gallery == null) {
                break missingId;
            }
            // The gallery is bound only after its null check, so MemoriesGalleryLayoutBinding.bind
            // never receives null, and whatever it does with the gallery's own children runs
            // before the remaining ids here are checked.
            MemoriesGalleryLayoutBinding binding_gallery = MemoriesGalleryLayoutBinding.bind(gallery);

            id = R.id.ibAddTag;
            ImageButton ibAddTag = ViewBindings.findChildViewById(rootView, id);
            if (ibAddTag == null) {
                break missingId;
            }

            id = R.id.include_moments_layout;
            ConstraintLayout includeMomentsLayout = ViewBindings.findChildViewById(rootView, id);
            if (includeMomentsLayout == null) {
                break missingId;
            }

            id = R.id.include_moments_title;
            LamboTextView includeMomentsTitle = ViewBindings.findChildViewById(rootView, id);
            if (includeMomentsTitle == null) {
                break missingId;
            }

            id = R.id.layout_btn_save;
            ConstraintLayout layoutBtnSave = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtnSave == null) {
                break missingId;
            }

            id = R.id.layout_map;
            MaterialCardView layoutMap = ViewBindings.findChildViewById(rootView, id);
            if (layoutMap == null) {
                break missingId;
            }

            id = R.id.progressBar_diary_edit;
            ProgressBar progressBarDiaryEdit = ViewBindings.findChildViewById(rootView, id);
            if (progressBarDiaryEdit == null) {
                break missingId;
            }

            id = R.id.recorded_moments_subtitle;
            LamboTextView recordedMomentsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (recordedMomentsSubtitle == null) {
                break missingId;
            }

            id = R.id.recorded_moments_title;
            LamboTextView recordedMomentsTitle = ViewBindings.findChildViewById(rootView, id);
            if (recordedMomentsTitle == null) {
                break missingId;
            }

            id = R.id.rvDiaryDetails;
            RecyclerView rvDiaryDetails = ViewBindings.findChildViewById(rootView, id);
            if (rvDiaryDetails == null) {
                break missingId;
            }

            id = R.id.rvDiaryTrips;
            RecyclerView rvDiaryTrips = ViewBindings.findChildViewById(rootView, id);
            if (rvDiaryTrips == null) {
                break missingId;
            }

            id = R.id.rvTags;
            RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
            if (rvTags == null) {
                break missingId;
            }

            id = R.id.scvContent;
            NestedScrollView scvContent = ViewBindings.findChildViewById(rootView, id);
            if (scvContent == null) {
                break missingId;
            }

            id = R.id.settingsAddTrips;
            SettingsItem settingsAddTrips = ViewBindings.findChildViewById(rootView, id);
            if (settingsAddTrips == null) {
                break missingId;
            }

            id = R.id.tagInputText;
            AppCompatEditText tagInputText = ViewBindings.findChildViewById(rootView, id);
            if (tagInputText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LamboToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvDiaryDate;
            TextView tvDiaryDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDiaryDate == null) {
                break missingId;
            }

            id = R.id.tvDiaryTripsSubtitle;
            LamboTextView tvDiaryTripsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDiaryTripsSubtitle == null) {
                break missingId;
            }

            id = R.id.vButtonDivider;
            View vButtonDivider = ViewBindings.findChildViewById(rootView, id);
            if (vButtonDivider == null) {
                break missingId;
            }

            id = R.id.video_driver_rec_widget;
            VideoDriverRecWidget videoDriverRecWidget = ViewBindings.findChildViewById(rootView, id);
            if (videoDriverRecWidget == null) {
                break missingId;
            }

            // This line is reached only when every lookup above found its view. The cast of
            // rootView happens only now, after all child lookups have run.
            return new FragmentEditBoardDiariesBinding((ConstraintLayout) rootView, bottomDivider,
                    btnSaveMyDiary, diaryMapView, driveRecorderLayout, driveRecorderSwitch,
                    edtTitle, binding_gallery, ibAddTag, includeMomentsLayout, includeMomentsTitle,
                    layoutBtnSave, layoutMap, progressBarDiaryEdit, recordedMomentsSubtitle,
                    recordedMomentsTitle, rvDiaryDetails, rvDiaryTrips, rvTags, scvContent,
                    settingsAddTrips, tagInputText, toolbar, tvDiaryDate, tvDiaryTripsSubtitle,
                    vButtonDivider, videoDriverRecWidget);
        }
        // getResourceName turns the id into a full name such as
        // "qualaza.lamborghini:id/toolbar". For an id the resources do not know, it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked NullPointerException also propagates out of both inflate methods. Its
        // message names only the first missing id, so after that one is fixed the next missing
        // view can still surface.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
