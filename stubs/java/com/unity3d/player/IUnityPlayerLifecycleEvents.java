// Stand-in: the Unity engine's player (com.unity3d.player) is a whole engine with native code, served by no
// registry, and is not rebuilt here. This plain stand-in keeps only what the older generation's UnityManager
// calls: it renders nothing, and the lifecycle events are never raised.
package com.unity3d.player;

/** The player's lifecycle callbacks. */
public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
