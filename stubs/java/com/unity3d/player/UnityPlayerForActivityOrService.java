// Stand-in: the Unity engine's player (com.unity3d.player) is a whole engine with native code, served by no
// registry, and is not rebuilt here. This plain stand-in keeps only what the older generation's UnityManager
// calls: its view is an empty FrameLayout, and pause, resume and focus do nothing.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

/** A player hosted by an activity or a service; its view is where the engine would draw. */
public class UnityPlayerForActivityOrService {
    private final FrameLayout frameLayout;
    private final IUnityPlayerLifecycleEvents lifecycleEvents;

    public UnityPlayerForActivityOrService(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        this.frameLayout = new FrameLayout(context);
        this.lifecycleEvents = lifecycleEvents;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    /** Quits the engine; here only the quit event is raised. */
    public void kill() {
        lifecycleEvents.onUnityPlayerQuitted();
    }
}
