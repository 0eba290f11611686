/*
 * Lets a Dagger component inject dependencies into a CameraFragment.
 */
package qualaza.lamborghini.ui.addcar.camera;

public interface CameraFragment_GeneratedInjector {
  void injectCameraFragment(CameraFragment cameraFragment);
}
