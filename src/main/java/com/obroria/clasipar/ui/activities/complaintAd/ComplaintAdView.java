/*
 * Declares the callbacks the ad complaint screen exposes for showing progress and results.
 */
package com.obroria.clasipar.ui.activities.complaintAd;

public interface ComplaintAdView {
    void showProgressBar(boolean state);
    void enableInputs(boolean enable);
    void complaintAdSuccess(int complaintId);
    void complaintAdError(String error);
}
