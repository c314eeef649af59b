/*
 * Adapts a list to a Spinner: subclasses create the rows and the holders fill them. getView and
 * getDropDownView follow the same steps. When Android passes no recycled view, they create a
 * holder and store it in the view's tag; otherwise they take the holder back from the tag. Then
 * they give it the item at the position.
 */
package com.obroria.clasipar.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Spinner adapter built on IcoBaseHolder: one holder type for the closed spinner (VH) and one for
 * the drop-down rows (DVH). Each holder is kept in its row view's tag and reused with it.
 */
public abstract class SpinnerAdapter<T, VH extends IcoBaseHolder<T>, DVH extends IcoBaseHolder<T>> extends BaseAdapter {

    /**
     * items may be null, which getCount reports as empty. The list is kept, not copied, so changes
     * to it show after notifyDataSetChanged.
     */
    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;

    public SpinnerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract DVH onCreateDropDownViewHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move in the list.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(inflater, parent);
            holder.convertView.setTag(holder);
        } else {
            // The cast relies on convertView being a view that this method returned earlier, whose
            // tag holds a VH.
            holder = (VH) convertView.getTag();
        }
        holder.configureItem(getItem(position));
        return holder.convertView;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DVH holder;
        if (convertView == null) {
            holder = onCreateDropDownViewHolder(inflater, parent);
            holder.convertView.setTag(holder);
        } else {
            holder = (DVH) convertView.getTag();
        }
        holder.configureItem(getItem(position));
        return holder.convertView;
    }
}
