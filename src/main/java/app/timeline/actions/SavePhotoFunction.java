/*
 * A Kotlin Function1 that triggers savePhoto on the helper's action presenter and returns
 * Unit.INSTANCE, so it fits where a Kotlin function of one argument returning Unit is expected.
 */
package app.timeline.actions;

import com.brivivel.android.app.mvp.timeline.SocialActionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SavePhotoFunction  implements Function1 {
    public final SocialActionHelper helper;

    public SavePhotoFunction(SocialActionHelper helper) {
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object unused) {
        // The argument is cast to Unit, so any other type throws ClassCastException.
        Unit unit = (Unit)unused;
        this.helper.actionPresenter.savePhoto();
        return Unit.INSTANCE;
    }
}
