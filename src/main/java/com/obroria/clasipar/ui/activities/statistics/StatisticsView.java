/*
 * Contract through which loading statistics reports either the loaded data or an error message.
 */
package com.obroria.clasipar.ui.activities.statistics;

import com.obroria.clasipar.model.Statistics;

public interface StatisticsView {
    void onSuccess(Statistics statistics);
    void onError(String message);
}
