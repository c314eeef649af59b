// Stands in for com.icogroup.icoadapter.recyclerview.BaseRecyclerViewAdapter, which is not available.
package com.obroria.clasipar.utils.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase base para los adapters de RecyclerView
 * Base RecyclerView Adapter Class: keeps the items, builds holders through onCreateItemView and
 * hands each holder its item through configureItem.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewHolder<T>> extends RecyclerView.Adapter<VH> {

    /**
     * Called on a tap with the item, the tapped view and the item's adapter position at tap time.
     */
    public interface Listener<T> {
        void onClickItem(T item, View v, int position);
    }

    public interface LongClickListener<T> {
        void onLongClickItem(T item, View v, int position);
    }

    private final LayoutInflater inflater;
    /**
     * The adapter owns this list: setAll copies into it, so later changes to the caller's list are
     * not seen.
     */
    private final List<T> items = new ArrayList<>();
    private Listener<T> listener;
    private LongClickListener<T> longListener;

    public BaseRecyclerViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected abstract VH onCreateItemView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here rather than in onBindViewHolder, so each tap
        // looks up the holder's current position. NO_POSITION, as after a removal before the next
        // layout, is ignored. The listener fields are read at tap time, so listeners set after the
        // holders exist still work.
        final VH holder = onCreateItemView(inflater, parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onClickItem(items.get(position), v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true only when a long-click listener handled the press; otherwise the
                // press is left unconsumed.
                int position = holder.getAdapterPosition();
                if (longListener != null && position != RecyclerView.NO_POSITION) {
                    longListener.onLongClickItem(items.get(position), v, position);
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.configureItem(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the whole contents and redraws every row. The caller's list is copied, and passing
     * null throws.
     */
    public void setAll(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void add(T item) {
        items.add(item);
        // The new item is at the end, so its index is size - 1; for example, adding to a list of 3
        // notifies index 3.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * position must be within 0 to size - 1, otherwise the list throws before any notification.
     */
    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(Listener<T> listener) {
        this.listener = listener;
    }

    public void setLongListener(LongClickListener<T> longListener) {
        this.longListener = longListener;
    }
}
