/*
 * Stand-in for CameraX (androidx.camera:camera-lifecycle), which the registry does not serve here,
 * over a device (a camera) that is not rebuilt. Only the members that the code calls. The device it
 * stands for has a back and a front camera with no sensor (see ImageCapture); a use case captures
 * only while bound.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public boolean hasCamera(CameraSelector cameraSelector) {
        return cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
                || cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA;
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        if (!hasCamera(cameraSelector)) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        for (UseCase useCase : useCases) {
            useCase.onAttach();
        }
        bound.addAll(Arrays.asList(useCases));
    }

    public void unbindAll() {
        for (UseCase useCase : bound) {
            useCase.onDetach();
        }
        bound.clear();
    }
}
