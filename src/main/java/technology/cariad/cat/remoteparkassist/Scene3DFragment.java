/*
 * Hosts a SceneView and feeds it layout size and one-finger pan gestures through SceneViewModel.
 * create stores the view model and engine in fields, and onCreateView inflates the layout,
 * registers the scene view with the view model and wires the listeners. onDestroyView tears down
 * the scene view and the engine. Touch events go to ScenarioTouchListener, which reports pan start
 * and end itself and hands each event to the GestureDetector for scroll distances.
 */
package technology.cariad.cat.remoteparkassist;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import technology.cariad.cat.mangocracker.Engine;
import technology.cariad.cat.mangocracker.SceneView;
import technology.cariad.cat.remoteparkassist.generatedviewmodels.SceneViewModel;

public class Scene3DFragment extends Fragment {

    private SceneView sceneView;

    public SceneViewModel sceneViewModel;

    private Engine engine;

    protected GestureDetector gestureDetector;

    /**
     * sceneViewModel and engine must be set, here or through setArguments, before onCreateView
     * dereferences sceneViewModel; they are plain fields, not a Bundle.
     */
    public static Scene3DFragment create(SceneViewModel viewModel, Engine engine) {
        Scene3DFragment result = new Scene3DFragment();
        result.setArguments(viewModel, engine);
        return result;
    }

    public void setArguments(SceneViewModel sceneViewModel, Engine engine) {
        this.sceneViewModel = sceneViewModel;
        this.engine = engine;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rpa_fragment_screen_scene_3d, container, false);

        setHasOptionsMenu(true);

        setupSceneView(view);

        return view;
    }

    private void setupSceneView(final View view) {
        sceneView = (SceneView) view.findViewById(R.id.rpa_scene_view);
        sceneViewModel.addView(sceneView.createNativeWeakReference());

        sceneView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Reports size, not position: a view spanning left 0 to right 1080 and top 200 to
                // bottom 2000 reports 1080 by 1800.
                sceneViewModel.viewportChanged(right - left, bottom - top);
            }
        });

        this.gestureDetector = new GestureDetector(sceneView.getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                sceneViewModel.panGestureDetected(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e){
                // Returning true from onDown is required; if it returned false, the detector would
                // ignore the rest of the gesture and onScroll would never fire.
                return true;
            }
        });

        // The listener goes on the inflated root view. touchListener is a field initialised at
        // construction, so it is already non-null here.
        view.setOnTouchListener(touchListener);
    }

    public final ScenarioTouchListener touchListener = new ScenarioTouchListener();

    protected class ScenarioTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // With a single pointer, getAction equals the plain action code, so the equality tests
            // below are enough.
            if (event.getPointerCount() == 1) {  // only single-finger touches are handled

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    sceneViewModel.panGestureStarted();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sceneViewModel.panGestureEnded();
                    v.performClick();
                }
                return gestureDetector.onTouchEvent(event);
            }

            return false;
        }
    }

    @Override
    public void onDestroyView() {

        if (getView() != null)
            getView().setOnTouchListener(null);

        // Relies on onCreateView having run, since sceneView is assigned only there; the scene
        // view is destroyed before the engine.
        sceneView.destroy();
        engine.destroy();

        super.onDestroyView();
    }
}
