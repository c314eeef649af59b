package com.obroria.clasipar.ui.adapters.view;

import android.view.View;

import com.obroria.clasipar.R;

/**
 * Binds tree nodes at level 5, as chosen by MyNodeViewFactory: bound like the third
 * level's rows, in its own layout.
 */
public class SixthLevelNodeViewBinder extends ThirdLevelNodeViewBinder {

    public SixthLevelNodeViewBinder(View itemView) {
        super(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sixth_level;
    }
}
