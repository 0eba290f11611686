/*
 * Gives scene code a way to edit entities by name: each public method captures its arguments in a
 * Runnable and runs the matching native call against the scene's proxy through
 * Scene.executeOnEngineThread. That runs the call inline when already on the engine thread and
 * posts it otherwise. setScene must be called before any other method, because every method
 * dereferences the scene field. Calls made from one thread reach the engine in call order, since
 * they either all run inline or all go to the same handler queue.
 */
package technology.cariad.cat.mangocracker;

public class SceneManipulator {
    /**
     * Strong reference set by setScene; null until then.
     */
    private Scene scene;

    /**
     * Package-private, so instances come from inside the package; SceneListenerBridge creates one
     * and sets its scene.
     */
    SceneManipulator() {
    }

    public void translateBy(String name, float x, float y, float z) {
        final String entityName = name;
        final float xVal = x;
        final float yVal = y;
        final float zVal = z;
        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                // getProxy is read when the task runs on the engine thread, not when translateBy
                // is called, and waits there if the scene is not yet initialized.
                _translateBy(SceneManipulator.this.scene.getProxy(), entityName, xVal, yVal, zVal);
            }
        });
    }

    public void translateTo(String name, float x, float y, float z) {
        final String entityName = name;
        final float xVal = x;
        final float yVal = y;
        final float zVal = z;
        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _translateTo(SceneManipulator.this.scene.getProxy(), entityName, xVal, yVal, zVal);
            }
        });
    }

    /**
     * Only the Rotation reference is captured, so changing that object after the call but before
     * the task runs changes what the native side receives.
     */
    public void rotateBy(String name, Rotation rotation) {
        final String entityName = name;
        final Rotation rot = rotation;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _rotateBy(SceneManipulator.this.scene.getProxy(), entityName, rot);
            }
        });
    }

    public void rotateTo(String name, Rotation rotation) {
        final String entityName = name;
        final Rotation rot = rotation;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _rotateTo(SceneManipulator.this.scene.getProxy(), entityName, rot);
            }
        });
    }

    public void scaleBy(String name, float x, float y, float z) {
        final String entityName = name;
        final float xVal = x;
        final float yVal = y;
        final float zVal = z;
        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _scaleBy(SceneManipulator.this.scene.getProxy(), entityName, xVal, yVal, zVal);
            }
        });
    }

    public void scaleTo(String name, float x, float y, float z) {
        final String entityName = name;
        final float xVal = x;
        final float yVal = y;
        final float zVal = z;
        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _scaleTo(SceneManipulator.this.scene.getProxy(), entityName, xVal, yVal, zVal);
            }
        });
    }

    /**
     * As with rotations, the Material reference is passed as is, not copied.
     */
    public void changeMaterial(String name, Material material) {
        final String entityName = name;
        final Material mat = material;
        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _changeMaterial(SceneManipulator.this.scene.getProxy(), entityName, mat);
            }
        });
    }

    /**
     * Unlike Scene.loadSceneFromFile there is no queue for an uninitialized scene; the task relies
     * on getProxy waiting instead.
     */
    public void loadSceneFile(String fileName, String sceneFile) {
        final String filename = fileName;
        final String sceneFilename = sceneFile;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _loadSceneFile(SceneManipulator.this.scene.getProxy(), filename, sceneFilename);
            }
        });
    }

    /**
     * The first name selects an existing entity and the second names the new one; later calls from
     * the same thread can use the new name because they run after this one.
     */
    public void createEntity(String name, String newName) {
        final String existingName = name;
        final String newEntityName = newName;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _createEntity(SceneManipulator.this.scene.getProxy(), existingName, newEntityName);
            }
        });
    }

    /**
     * A camera component created here can then be selected by name with setCamera, in that order.
     */
    public void createCameraComponent(String name, Camera camera) {
        final String entityName = name;
        final Camera cam = camera;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _createCameraComponent(SceneManipulator.this.scene.getProxy(), entityName, cam);
            }
        });
    }

    public void setCamera(String entityName, String cameraName) {
        final String entName = entityName;
        final String camName = cameraName;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _setCamera(SceneManipulator.this.scene.getProxy(), entName, camName);
            }
        });
    }

    /**
     * Calls _createMeshComponent, attaching the given Geometry to the named entity.
     */
    public void createMesh(String entityName, Geometry geometry) {
        final String name = entityName;
        final Geometry geom = geometry;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _createMeshComponent(SceneManipulator.this.scene.getProxy(), name, geom);
            }
        });
    }

    public void setPivotPoint(String entityName, float x, float y, float z) {
        final String name = entityName;
        final float xVal = x;
        final float yVal = y;
        final float zVal = z;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _setPivotPoint(SceneManipulator.this.scene.getProxy(), name, xVal, yVal, zVal);
            }
        });
    }

    /**
     * Argument order is child first, then the new parent.
     */
    public void adoptEntity(String child, String newParent) {
        final String adoptedChild = child;
        final String adoptedParent = newParent;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _adoptEntity(SceneManipulator.this.scene.getProxy(), adoptedChild, adoptedParent);
            }
        });
    }

    public void printScene() {
        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _printScene(SceneManipulator.this.scene.getProxy());
            }
        });
    }

    /**
     * The root name selects the subgraph to print.
     */
    public void printSubGraph(String root) {
        final String parent = root;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _printSubGraph(SceneManipulator.this.scene.getProxy(), parent);
            }
        });
    }

    /**
     * Attaches the Light object by reference to the entity named by the first argument.
     */
    public void setPointLightComponent(String name, Light light) {
        final String lightHolderName = name;
        final Light pointLight = light;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _setPointLightComponent(SceneManipulator.this.scene.getProxy(), lightHolderName, pointLight);
            }
        });
    }

    /**
     * Like the other setters, this passes the CustomMaterial reference without copying it.
     */
    public void createCustomMaterial(String entityName, CustomMaterial material) {
        final String materialHolderName = entityName;
        final CustomMaterial customMaterial = material;

        this.scene.executeOnEngineThread(new Runnable() {
            @Override
            public void run() {
                _createCustomMaterial(SceneManipulator.this.scene.getProxy(), materialHolderName, customMaterial);
            }
        });
    }

    /**
     * Plain assignment with no check; later methods read the field when their task runs.
     */
    void setScene(Scene scene) {
        this.scene = scene;
    }

    /**
     * Every native here takes the scene proxy first, then the entity name where there is one.
     */
    private native void _translateBy(long sceneProxy, String entityName, float x, float y, float z);
    private native void _translateTo(long sceneProxy, String entityName, float x, float y, float z);
    private native void _rotateBy(long sceneProxy, String entityName, Rotation rotation);
    private native void _rotateTo(long sceneProxy, String entityName, Rotation rotation);
    private native void _scaleBy(long sceneProxy, String entityName, float x, float y, float z);
    private native void _scaleTo(long sceneProxy, String entityName, float x, float y, float z);
    private native void _changeMaterial(long sceneProxy, String entityName, Material mat);
    private native void _loadSceneFile(long sceneProxy, String fileName, String sceneFile);
    private native void _createEntity(long sceneProxy, String entityName, String newEntityName);
    private native void _createCameraComponent(long sceneProxy, String entityName, Camera cam);
    private native void _setCamera(long sceneProxy, String entityName, String cameraName);
    private native void _createMeshComponent(long sceneProxy, String entityName, Geometry geometry);
    private native void _setPivotPoint(long sceneProxy, String entityName, float x, float y, float z);
    private native void _adoptEntity(long sceneProxy, String child, String newParent);
    private native void _printScene(long sceneProxy);
    private native void _printSubGraph(long sceneProxy, String root);
    private native void _setPointLightComponent(long sceneProxy, String entityName, Light pointLight);
    private native void _createCustomMaterial(long sceneProxy, String entityName, CustomMaterial customMaterial);
}
