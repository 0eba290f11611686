/*
 * Lets an implementing component fill a MyFirebaseMessagingService's injected members through one
 * call.
 */
package qualaza.lamborghini.firebase;

/** Injects dependencies into MyFirebaseMessagingService */
public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
