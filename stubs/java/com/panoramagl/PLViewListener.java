// Stand-in (see com/panoramagl/PanoramaViewer.kt): the listener a PLManager tells of touches, hotspot
// clicks and camera animations. Each method does nothing by default; scrolling is allowed.
package com.panoramagl;

import android.view.MotionEvent;

import com.panoramagl.enumerations.PLCameraAnimationType;
import com.panoramagl.hotspots.PLIHotspot;
import com.panoramagl.ios.UITouch;
import com.panoramagl.ios.structs.CGPoint;
import com.panoramagl.structs.PLPosition;

import java.util.List;

/**
 * Each callback is a no-op except onShouldBeingScrolling, which always allows scrolling, so a
 * subclass overrides only the events it handles.
 */
public abstract class PLViewListener {
    public boolean onShouldBeingScrolling(PLIView view, CGPoint startPoint, CGPoint endPoint) {
        return true;
    }

    public void onDidBeginScrolling(PLIView view, CGPoint startPoint, CGPoint endPoint) {}

    public void onDidEndScrolling(PLIView view, CGPoint startPoint, CGPoint endPoint) {}

    public void onDidEndCameraAnimation(PLIView view, Object sender, PLICamera camera, PLCameraAnimationType type) {}

    public void onDidMoveTouching(PLIView view, List<UITouch> touches, MotionEvent event) {}

    public void onTouchesBegan(PLIView view, List<UITouch> touches, MotionEvent event) {}

    public void onTouchesMoved(PLIView view, List<UITouch> touches, MotionEvent event) {}

    public void onTouchesEnded(PLIView view, List<UITouch> touches, MotionEvent event) {}

    public void onDidClickHotspot(PLIView view, PLIHotspot hotspot, CGPoint screenPoint, PLPosition scene3DPoint) {}

    public void onDidOutHotspot(PLIView view, PLIHotspot hotspot, CGPoint screenPoint, PLPosition scene3DPoint) {}
}
