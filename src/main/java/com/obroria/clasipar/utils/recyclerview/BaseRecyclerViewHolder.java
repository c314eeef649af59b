package com.obroria.clasipar.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Clase base para los holders de RecyclerView
 * Base Views Holders Class
 *
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses fill the views held by itemView from one data item here.
     */
    protected abstract void configureItem(T data);
}
