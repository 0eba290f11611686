package technology.cariad.cat.mangocracker;

/**
 * Passed by SceneManipulator to the native scene, which reads it on the engine thread. No Java
 * caller sets anything on it.
 */
public class Material {
}
