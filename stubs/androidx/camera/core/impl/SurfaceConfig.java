/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here, over a
 * device (a camera) that is not rebuilt. The configuration of one surface (its type and size) in a
 * combination of surfaces that a camera supports at once; only what the code calls.
 */
package androidx.camera.core.impl;

public abstract class SurfaceConfig {

    SurfaceConfig() {
    }

    public static SurfaceConfig create(ConfigType type, ConfigSize size) {
        return new AutoValue_SurfaceConfig(type, size);
    }

    public abstract ConfigType getConfigType();

    public abstract ConfigSize getConfigSize();

    public enum ConfigType {
        PRIV, YUV, JPEG, RAW
    }

    public enum ConfigSize {
        ANALYSIS, PREVIEW, RECORD, MAXIMUM, NOT_SUPPORT
    }
}
