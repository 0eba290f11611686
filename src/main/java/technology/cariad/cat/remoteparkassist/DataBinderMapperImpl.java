/*
 * Maps layout resource ids and root-view tags to binding classes for the remote park assist
 * layouts. A layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a local code from
 * 1 to 14. That code selects a switch case, and the case builds the matching binding only when the
 * root view's tag names the same layout with suffix _0. getLayoutId goes the other way, from tag
 * string to layout id, through InnerLayoutIdLookup, and convertBrIdToString resolves variable ids
 * through InnerBrLookup. Unknown ids give null or 0, while known ids with a missing or wrong tag
 * throw.
 */
package technology.cariad.cat.remoteparkassist;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import technology.cariad.cat.remoteparkassist.databinding.LayoutStatusDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenAbortedDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenCorrectionDriveDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenEngineStartDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenFinishedDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenLockscreenDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenParkingDriveDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenPulloutDriveDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenReconnectDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutCorrectionDriveRequestDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutDriveControlDefaultBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutFinishedStatusListItemBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutScenarioSelectionItemBindingImpl;
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutToolbarDefaultBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
     * mean "not one of these layouts"; each code must stay unique and match one case in
     * getDataBinder.
     */
    private static final int LAYOUT_LAYOUTSTATUSDEFAULT = 1;

    private static final int LAYOUT_RPAFRAGMENTSCREENABORTEDDEFAULT = 2;

    private static final int LAYOUT_RPAFRAGMENTSCREENCORRECTIONDRIVEDEFAULT = 3;

    private static final int LAYOUT_RPAFRAGMENTSCREENENGINESTARTDEFAULT = 4;

    private static final int LAYOUT_RPAFRAGMENTSCREENFINISHEDDEFAULT = 5;

    private static final int LAYOUT_RPAFRAGMENTSCREENLOCKSCREENDEFAULT = 6;

    private static final int LAYOUT_RPAFRAGMENTSCREENPARKINGDRIVEDEFAULT = 7;

    private static final int LAYOUT_RPAFRAGMENTSCREENPULLOUTDRIVEDEFAULT = 8;

    private static final int LAYOUT_RPAFRAGMENTSCREENRECONNECTDEFAULT = 9;

    private static final int LAYOUT_RPALAYOUTCORRECTIONDRIVEREQUESTDEFAULT = 10;

    private static final int LAYOUT_RPALAYOUTDRIVECONTROLDEFAULT = 11;

    private static final int LAYOUT_RPALAYOUTFINISHEDSTATUSLISTITEM = 12;

    private static final int LAYOUT_RPALAYOUTSCENARIOSELECTIONITEM = 13;

    private static final int LAYOUT_RPALAYOUTTOOLBARDEFAULT = 14;

    /**
     * Keyed by R.layout id and valued by local code, sized for the 14 entries put below. Adding a
     * layout means a new constant, a put here, a switch case and a tag entry in
     * InnerLayoutIdLookup.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // Filled once during class initialisation, before any getDataBinder call can read it;
        // nothing else in the class writes to this table.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_status_default, LAYOUT_LAYOUTSTATUSDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_aborted_default, LAYOUT_RPAFRAGMENTSCREENABORTEDDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_correction_drive_default, LAYOUT_RPAFRAGMENTSCREENCORRECTIONDRIVEDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_engine_start_default, LAYOUT_RPAFRAGMENTSCREENENGINESTARTDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_finished_default, LAYOUT_RPAFRAGMENTSCREENFINISHEDDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_lockscreen_default, LAYOUT_RPAFRAGMENTSCREENLOCKSCREENDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_parking_drive_default, LAYOUT_RPAFRAGMENTSCREENPARKINGDRIVEDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_pullout_drive_default, LAYOUT_RPAFRAGMENTSCREENPULLOUTDRIVEDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_fragment_screen_reconnect_default, LAYOUT_RPAFRAGMENTSCREENRECONNECTDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_layout_correction_drive_request_default, LAYOUT_RPALAYOUTCORRECTIONDRIVEREQUESTDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_layout_drive_control_default, LAYOUT_RPALAYOUTDRIVECONTROLDEFAULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_layout_finished_status_list_item, LAYOUT_RPALAYOUTFINISHEDSTATUSLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_layout_scenario_selection_item, LAYOUT_RPALAYOUTSCENARIOSELECTIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rpa_layout_toolbar_default, LAYOUT_RPALAYOUTTOOLBARDEFAULT);
    }

    /**
     * Returns the binding for a single root view, or null when layoutId is not one of the 14
     * layouts here; the tag is read only for known layouts.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.rpa_layout_toolbar_default gives 14, while any id not put into the
        // table gives 0.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag cannot be matched to a binding, so this
            // fails with a RuntimeException instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every code from 1 to 14 has a case, and each case either returns or throws, so the
            // final return null is reached only when the lookup gave 0.
            switch (localizedLayoutId) {
                case LAYOUT_LAYOUTSTATUSDEFAULT: {
                    // The tag must name the same layout as layoutId, with suffix _0. equals is
                    // called on the literal, so a tag that is not a String just fails the test.
                    if ("layout/layout_status_default_0".equals(tag)) {
                        return new LayoutStatusDefaultBindingImpl(component, view);
                    }
                    // A tag for a different layout, or for the same layout with another suffix
                    // such as _1, ends up here.
                    throw new IllegalArgumentException("The tag for layout_status_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENABORTEDDEFAULT: {
                    if ("layout/rpa_fragment_screen_aborted_default_0".equals(tag)) {
                        return new RpaFragmentScreenAbortedDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_aborted_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENCORRECTIONDRIVEDEFAULT: {
                    if ("layout/rpa_fragment_screen_correction_drive_default_0".equals(tag)) {
                        return new RpaFragmentScreenCorrectionDriveDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_correction_drive_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENENGINESTARTDEFAULT: {
                    if ("layout/rpa_fragment_screen_engine_start_default_0".equals(tag)) {
                        return new RpaFragmentScreenEngineStartDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_engine_start_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENFINISHEDDEFAULT: {
                    if ("layout/rpa_fragment_screen_finished_default_0".equals(tag)) {
                        return new RpaFragmentScreenFinishedDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_finished_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENLOCKSCREENDEFAULT: {
                    if ("layout/rpa_fragment_screen_lockscreen_default_0".equals(tag)) {
                        return new RpaFragmentScreenLockscreenDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_lockscreen_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENPARKINGDRIVEDEFAULT: {
                    if ("layout/rpa_fragment_screen_parking_drive_default_0".equals(tag)) {
                        return new RpaFragmentScreenParkingDriveDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_parking_drive_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENPULLOUTDRIVEDEFAULT: {
                    if ("layout/rpa_fragment_screen_pullout_drive_default_0".equals(tag)) {
                        return new RpaFragmentScreenPulloutDriveDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_pullout_drive_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPAFRAGMENTSCREENRECONNECTDEFAULT: {
                    if ("layout/rpa_fragment_screen_reconnect_default_0".equals(tag)) {
                        return new RpaFragmentScreenReconnectDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_fragment_screen_reconnect_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPALAYOUTCORRECTIONDRIVEREQUESTDEFAULT: {
                    if ("layout/rpa_layout_correction_drive_request_default_0".equals(tag)) {
                        return new RpaLayoutCorrectionDriveRequestDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_layout_correction_drive_request_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPALAYOUTDRIVECONTROLDEFAULT: {
                    if ("layout/rpa_layout_drive_control_default_0".equals(tag)) {
                        return new RpaLayoutDriveControlDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_layout_drive_control_default is invalid. Received: " + tag);
                }
                case LAYOUT_RPALAYOUTFINISHEDSTATUSLISTITEM: {
                    if ("layout/rpa_layout_finished_status_list_item_0".equals(tag)) {
                        return new RpaLayoutFinishedStatusListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_layout_finished_status_list_item is invalid. Received: " + tag);
                }
                case LAYOUT_RPALAYOUTSCENARIOSELECTIONITEM: {
                    if ("layout/rpa_layout_scenario_selection_item_0".equals(tag)) {
                        return new RpaLayoutScenarioSelectionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_layout_scenario_selection_item is invalid. Received: " + tag);
                }
                // Worked case: R.layout.rpa_layout_toolbar_default maps to 14, and a root tag of
                // layout/rpa_layout_toolbar_default_0 yields a new
                // RpaLayoutToolbarDefaultBindingImpl bound to component and view.
                case LAYOUT_RPALAYOUTTOOLBARDEFAULT: {
                    if ("layout/rpa_layout_toolbar_default_0".equals(tag)) {
                        return new RpaLayoutToolbarDefaultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for rpa_layout_toolbar_default is invalid. Received: " + tag);
                }
            }
        }
        // Reached for layout ids outside the table; the caller gets null rather than an error.
        return null;
    }

    /**
     * Multi-root variant: it returns null for a null or empty array. For a known layout it
     * otherwise only checks that the first view has a tag, and every path that does not throw
     * returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        // Same table and same 0-means-absent rule as the single-view overload.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only views[0] is inspected; later views in the array are not read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag string such as layout/layout_status_default_0 to its R.layout id;
     * null and unknown tags both give 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The first access here initialises InnerLayoutIdLookup and fills its map, so the tag
        // table is not built until a tag is looked up.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A missing key yields null from the map, which is turned into 0 here instead of being
        // unboxed into a NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Translates a variable id to its name. Only id 0 is registered, as _all, and SparseArray.get
     * returns null for any other id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Declares the data binding library's base adapters mapper as this mapper's only dependency,
     * in a list sized for that one entry.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class, so the id-to-name table is built only when convertBrIdToString first runs.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            // Id 0 carries the catch-all name _all and is the only entry in this table.
            sKeys.put(0, "_all");
        }
    }

    /**
     * Maps each tag string to its R.layout id. Every key must equal the literal tested in the
     * matching getDataBinder case, or getLayoutId would return a layout whose case then rejects
     * that tag.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            // The suffix _0 is part of every key, and getLayoutId matches strings exactly, so a
            // tag without it returns 0.
            sKeys.put("layout/layout_status_default_0", R.layout.layout_status_default);
            sKeys.put("layout/rpa_fragment_screen_aborted_default_0", R.layout.rpa_fragment_screen_aborted_default);
            sKeys.put("layout/rpa_fragment_screen_correction_drive_default_0", R.layout.rpa_fragment_screen_correction_drive_default);
            sKeys.put("layout/rpa_fragment_screen_engine_start_default_0", R.layout.rpa_fragment_screen_engine_start_default);
            sKeys.put("layout/rpa_fragment_screen_finished_default_0", R.layout.rpa_fragment_screen_finished_default);
            sKeys.put("layout/rpa_fragment_screen_lockscreen_default_0", R.layout.rpa_fragment_screen_lockscreen_default);
            sKeys.put("layout/rpa_fragment_screen_parking_drive_default_0", R.layout.rpa_fragment_screen_parking_drive_default);
            sKeys.put("layout/rpa_fragment_screen_pullout_drive_default_0", R.layout.rpa_fragment_screen_pullout_drive_default);
            sKeys.put("layout/rpa_fragment_screen_reconnect_default_0", R.layout.rpa_fragment_screen_reconnect_default);
            sKeys.put("layout/rpa_layout_correction_drive_request_default_0", R.layout.rpa_layout_correction_drive_request_default);
            sKeys.put("layout/rpa_layout_drive_control_default_0", R.layout.rpa_layout_drive_control_default);
            sKeys.put("layout/rpa_layout_finished_status_list_item_0", R.layout.rpa_layout_finished_status_list_item);
            sKeys.put("layout/rpa_layout_scenario_selection_item_0", R.layout.rpa_layout_scenario_selection_item);
            sKeys.put("layout/rpa_layout_toolbar_default_0", R.layout.rpa_layout_toolbar_default);
        }
    }
}
