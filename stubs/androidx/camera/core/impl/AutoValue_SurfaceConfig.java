/*
 * Stand-in for CameraX (androidx.camera:camera-core), which the registry does not serve here: the
 * value class behind SurfaceConfig.create.
 */
package androidx.camera.core.impl;

public final class AutoValue_SurfaceConfig extends SurfaceConfig {
    private final ConfigType configType;
    private final ConfigSize configSize;

    public AutoValue_SurfaceConfig(ConfigType configType, ConfigSize configSize) {
        this.configType = configType;
        this.configSize = configSize;
    }

    @Override
    public ConfigType getConfigType() {
        return configType;
    }

    @Override
    public ConfigSize getConfigSize() {
        return configSize;
    }
}
