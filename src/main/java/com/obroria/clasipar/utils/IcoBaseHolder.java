package com.obroria.clasipar.utils;

import android.view.View;

/**
 * Base view holder that keeps the row view. Subclasses bind one item of type T to it in
 * configureItem.
 */
public abstract class IcoBaseHolder<T>{

    View convertView;

    /**
     * El constructor recibe la vista.
     *
     * @param convertView
     */
    public IcoBaseHolder(View convertView) {
        this.convertView = convertView;
    }

    /**
     * @param entity
     *            a configurar
     */
    protected abstract void configureItem(T entity);


}
