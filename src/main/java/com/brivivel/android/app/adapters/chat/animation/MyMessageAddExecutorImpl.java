package com.brivivel.android.app.adapters.chat.animation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.AnimationUtils;
import com.brivivel.android.app.widget.StatefulEditText;

import butterknife.BindView;
import butterknife.BindDimen;
import butterknife.ButterKnife;
import rx.functions.Action1;

/**
 * Add animation for a message the user has just sent: the row starts where the message input is
 * and slides up into its place in the list, fading in, while the footer is raised above the list.
 */
public class MyMessageAddExecutorImpl extends NewMessageAddExecutorImpl {
    @BindView(com.brivivel.android.app.R.id.chat_container)
    LinearLayout chatContainer;
    @BindView(com.brivivel.android.app.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(com.brivivel.android.app.R.id.message_edit_text)
    StatefulEditText editText;
    @BindView(com.brivivel.android.app.R.id.footer)
    View footer;
    @BindDimen(com.brivivel.android.app.R.dimen.design_appbar_elevation)
    int footerElevation;

    private final RecyclerView.ViewHolder holder;

    public MyMessageAddExecutorImpl(View rootView, RecyclerView.ViewHolder holder) {
        super(holder);
        this.holder = holder;
        ButterKnife.bind(this, rootView);
    }

    @Override
    public boolean onPrepareForAnimation() {
        int[] input = new int[2];
        int[] item = new int[2];
        editText.getLocationInWindow(input);
        holder.itemView.getLocationInWindow(item);
        holder.itemView.setAlpha(0);
        // From the input's top to the row's slot; a row not laid out yet only fades in.
        holder.itemView.setTranslationY(holder.itemView.getHeight() == 0 ? 0 : input[1] - item[1]);
        footer.setElevation(footerElevation);
        return true;
    }

    @Override
    public void animate(long animationDuration, final Action1<RecyclerView.ViewHolder> onAnimationStart,
                        final Action1<RecyclerView.ViewHolder> onAnimationFinished) {
        super.animate(animationDuration, onAnimationStart, viewHolder -> {
            footer.setElevation(0);
            onAnimationFinished.call(viewHolder);
        });
    }

    @Override
    public boolean onAnimationCanceled(RecyclerView.ViewHolder holder) {
        footer.setElevation(0);
        return super.onAnimationCanceled(holder);
    }
}
