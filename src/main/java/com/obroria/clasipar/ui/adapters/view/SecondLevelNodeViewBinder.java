package com.obroria.clasipar.ui.adapters.view;

import android.view.View;

import com.obroria.clasipar.R;

/**
 * Binds tree nodes at level 1, as chosen by MyNodeViewFactory: bound like the third
 * level's rows, in its own layout.
 */
public class SecondLevelNodeViewBinder extends ThirdLevelNodeViewBinder {

    public SecondLevelNodeViewBinder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_second_level;
    }
}
