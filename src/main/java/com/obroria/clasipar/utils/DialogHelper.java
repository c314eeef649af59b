/*
 * Builds the app's alert dialogs and shows error messages in a snackbar at the top of a view.
 */
package com.obroria.clasipar.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.obroria.clasipar.R;

public class DialogHelper {
    public static AlertDialog showAlertDialog(Context context, String title, String message,
                                              String positiveMessage, String negativeMessage, DialogInterface.OnClickListener dialogCallback) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);

        // The dialog is only created, so the caller must call show() on it.
        return alertBuilder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveMessage, dialogCallback)
                .setNeutralButton(negativeMessage, dialogCallback)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(true)
                .create();
    }

    public static void topSnackBar(View view, String error) {
        // With a null view nothing is shown and no error is raised.
        if (view != null) {
            TSnackbar snackBar = TSnackbar.make(view, error, 0);
            snackBar.setIconLeft(R.drawable.ic_error, 20);
            snackBar.setIconPadding(10);
            View snackbarView = snackBar.getView();
            snackbarView.setBackgroundColor(Color.parseColor("#FDD835"));
            TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
            // Allows error text to wrap over up to five lines.
            textView.setMaxLines(5);
            snackBar.show();
        }
    }
}
