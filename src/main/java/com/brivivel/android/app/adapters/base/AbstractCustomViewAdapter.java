/*
 * Adapts items of type T to list-item views for an AdapterView, keeping one holder of type H per
 * inflated view in the view's tag. getView inflates the layout from getLayoutResource, creates the
 * holder reflectively and binds its fields with ButterKnife; a reused view has its holder read
 * back from the tag. Subclasses supply getItem and bindView to fill the holder. The two-argument
 * constructor stores -1 as the layout resource, so getLayoutResource returns -1 unless a subclass
 * overrides it.
 */
package com.brivivel.android.app.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

public abstract class AbstractCustomViewAdapter<T, H> extends BaseAdapter {

    public OnItemClickListener<T> mOnItemClickListener;

    private final Context mContext;

    public LayoutInflater inflater;
    private int mResource;
    public Class<H> holderClass;

    public AbstractCustomViewAdapter(Context context, Class<H> holderClass) {
        this(context, -1, holderClass);
    }
    
    public View createItemView(int resource, ViewGroup parent) {
        return inflater.inflate(resource, parent, false);
    }

    public int getLayoutResource() {
        return mResource;
    }
    
    public Context getContext() {
        return mContext;
    }
    
    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
       
        H holder;
        if (convertView == null){
            convertView = createItemView(getLayoutResource(), parent);
            try {
                // Reflective creation requires H to have a public no-argument constructor; any
                // failure is rethrown as IllegalStateException with the cause attached.
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Holder class should have default public constructor", e);
            }
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        }else{
          // This unchecked cast holds because every view passed back as convertView was tagged
          // with its holder when it was inflated.
          holder = (H) convertView.getTag();
        }
        final T itemByPosition = (T) getItem(position);

        if (mOnItemClickListener != null) {
            // The listener captures the item for this bind, so a recycled row reports the item now
            // at its position, not the one it first showed.
            convertView.setOnClickListener(v -> mOnItemClickListener.onItemClick(itemByPosition));
        }
        
        bindView(holder, itemByPosition,position, convertView, parent);
        return convertView;

    }

    public abstract void bindView(H holder, T resource, int position, View convertView, ViewGroup parent);

    public AbstractCustomViewAdapter(Context context, int mResource,  Class<H> holderClass) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mResource = mResource;
        this.holderClass = holderClass;
    }

    public void setOnItemClickListener(OnItemClickListener<T> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
