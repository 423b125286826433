/*
 * Rx mapping step that ignores its input and always returns ImageDimensions.unknown(); one shared
 * instance serves all callers.
 */
package app.post.create;

import com.brivivel.android.app.model.image.ImageDimensions;

import rx.functions.Func1;

public final class UnknownDimensionsFunc implements Func1 {
    public static final UnknownDimensionsFunc instance = new UnknownDimensionsFunc();

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        return ImageDimensions.unknown();
    }
}
