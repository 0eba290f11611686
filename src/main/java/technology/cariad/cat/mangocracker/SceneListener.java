package technology.cariad.cat.mangocracker;

/**
 * Receives a scene's frame updates and load/unload events (through SceneListenerBridge), with a
 * manipulator to change the scene from there.
 */
public interface SceneListener {
    void onUpdate(Scene scene, SceneManipulator manipulator, double timeStep);

    void onSceneLoad(Scene scene, SceneManipulator manipulator);

    void onSceneUnload(Scene scene, SceneManipulator manipulator);
}
