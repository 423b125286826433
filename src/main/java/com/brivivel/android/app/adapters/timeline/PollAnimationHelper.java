package com.brivivel.android.app.adapters.timeline;

import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import com.brivivel.android.app.widget.recyclerview.LinearLayoutManagerExtended;

import f.z.c;
import f.z.f_2;
import f.z.s_2;

public class PollAnimationHelper {

    /**
     * The caller passes the layout manager of the list being animated. Its scrolling is locked
     * while the transition runs.
     */
    public static TransitionSet createTransition(LinearLayoutManagerExtended layoutManager) {
        TransitionSet set = new TransitionSet();
        set.h(0);
        set.c(new f_2(2));
        set.c(new c());
        set.c(new f_2(1));
        TransitionSet animatedSet = set.setInterpolator(new AccelerateDecelerateInterpolator());
        animatedSet.f(400L);
        // scrolling is blocked while the transition runs
        return animatedSet.a(new s_2() {
                    @Override
                    public void a(Transition transition) {
                        layoutManager.setScrollingEnabled(false);
                    }

                    @Override
                    public void c(Transition transition) {
                        // Pairs with the disabling callback above. Both must stay in this
                        // listener, or scrolling remains off after the transition.
                        layoutManager.setScrollingEnabled(true);
                    }
                });
    }

}
