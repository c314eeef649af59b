/*
 * Picks the row binder for a tree node from its depth, wrapping the given row view in the binder
 * class for that level. Six depths each get their own binder.
 */
package com.obroria.clasipar.ui.adapters.view;

import android.view.View;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class MyNodeViewFactory extends BaseNodeViewFactory {
    @Override
    public BaseNodeViewBinder getNodeViewBinder(View view, int level) {
        CheckableNodeViewBinder checkableNodeViewBinder;
        // Levels count from 0, so level 0 is the top row and 5 is the sixth depth; for example,
        // level 3 gives FourthLevelNodeViewBinder.
        switch (level) {
            case 0:
                checkableNodeViewBinder = new FirstLevelNodeViewBinder(view);
                break;
            case 1:
                checkableNodeViewBinder = new SecondLevelNodeViewBinder(view);
                break;
            case 2:
                checkableNodeViewBinder = new ThirdLevelNodeViewBinder(view);
                break;
            case 3:
                checkableNodeViewBinder = new FourthLevelNodeViewBinder(view);
                break;
            case 4:
                checkableNodeViewBinder = new FifthLevelNodeViewBinder(view);
                break;
            case 5:
                checkableNodeViewBinder = new SixthLevelNodeViewBinder(view);
                break;
            // Any level outside 0 to 5 falls back to FirstLevelNodeViewBinder, so this method
            // never returns null.
            default:
                checkableNodeViewBinder = new FirstLevelNodeViewBinder(view);
                break;
        }
        return checkableNodeViewBinder;

    }
}
