package com.alvatia.jianzhiaw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alvatia.jianzhiaw.config.ViewHolder;

import java.util.List;

/**
 * Base adapter whose subclasses only implement bindHolder. The data list must not be null, because
 * getCount reads its size directly.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {

    protected final int layoutId;

    // views and vars
    protected Context context;
    protected LayoutInflater inflater;

    // data
    protected List<T> items;

    /**
     * Create an ItemAdapter object with the given context, data and item layout.
     *
     * @param context The context where the item views are created
     * @param data The data to be bound to the UI.
     * @param layoutId Resource identifier of a layout file that defines the views for this list
     *                 item.
     */
    public ItemAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The list is held by reference, so changes to it show after notifyDataSetChanged.
        this.items = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createHolder(position, convertView, parent);
        bindHolder(holder, getItem(position));
        // The row returned is the holder's view, not necessarily convertView.
        return holder.getConvertView();
    }

    /**
     * Obtain the view holder for the item at the given position.
     *
     * @param position index of the item
     * @param convertView the old view passed by the list
     * @param parent the parent view group
     */
    private ViewHolder createHolder(int position, View convertView, ViewGroup parent) {
        // Each holder is built from the same layoutId, so every row uses one layout.
        return ViewHolder.obtain(this.context, convertView, parent, this.layoutId, position);
    }

    /**
     * Bind the item object to the view holder.
     * @param holder the view holder of the item
     * @param item the item to show
     */
    public abstract void bindHolder(ViewHolder holder, T item);
}
