// Stand-in: the Unity engine's player (com.unity3d.player) is a whole engine with native code, served by no
// registry, and is not rebuilt here. This plain stand-in keeps only what the older generation's UnityManager
// calls: no scene runs, so a message sent to one goes nowhere.
package com.unity3d.player;

/** The engine's static message entry. */
public final class UnityPlayer {
    private UnityPlayer() {
    }

    /** Sends a message to a method of a scene object; with no engine there is no receiver. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
