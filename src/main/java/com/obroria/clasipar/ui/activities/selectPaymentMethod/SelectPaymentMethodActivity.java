/*
 * Shows the number of the order passed in the intent and lists the payment methods the server
 * returns for it. onCreate binds the views, reads the order id and calls init, which sets up the
 * toolbar, writes the title and order texts and asks the presenter for the methods with a
 * "clp_usid=" string built from the stored user token. The presenter is built with this activity
 * and answers through the SelectPaymentMethodView callbacks. The success callback rebuilds the
 * container row by row, and the error callback shows the message. showProgressBar and enableInputs
 * change the list's visibility and enabled flag.
 */
package com.obroria.clasipar.ui.activities.selectPaymentMethod;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obroria.clasipar.R;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Shows how to pay the order just created: its number (ITEM_EXTRA holds the order id) and the
 * payment methods of payment_methods/list, each with its name and instructions.
 */
public class SelectPaymentMethodActivity extends AppCompatActivity implements SelectPaymentMethodView {

    public static final String ITEM_EXTRA = "ITEM_EXTRA";

    /**
     * Keys of one payment method in the server's list.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView txtOrder;
    private LinearLayout paymentMethodsContainer;
    private ProgressBar progressBar;
    private RelativeLayout selectPaymentMethodLayout;

    private AdsPresenter presenter;
    private int orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_method);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        txtOrder = findViewById(R.id.txt_order);
        paymentMethodsContainer = findViewById(R.id.payment_methods_container);
        progressBar = findViewById(R.id.progress_bar);
        selectPaymentMethodLayout = findViewById(R.id.selectPaymentMethodLayout);

        // A missing extra gives 0, so the order text then reads "Orden Nº 0".
        orderId = getIntent().getIntExtra(ITEM_EXTRA, 0);
        // init has to run after the view lookups and the read of orderId, because it writes into
        // toolbarTitle and txtOrder and puts orderId in the text.
        init();
    }

    private void init() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the action bar made from the toolbar set just above, so
        // these calls depend on setSupportActionBar running first.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("Método de pago");
        txtOrder.setText("Orden Nº " + orderId);

        presenter = new AdsPresenterImpl(this);
        // The request starts as the screen is created, so each recreation of the activity, such as
        // a rotation, sends it again.
        presenter.getPaymentMethods("clp_usid=".concat(UserUtils.retrieveTokenUser()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow closes the screen, and the event still goes on to super, whose
                // result is returned.
                finish();
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableInputs(boolean option) {
        paymentMethodsContainer.setEnabled(option);
    }

    @Override
    public void showProgressBar(boolean show) {
        // The progress bar and the list are never visible together.
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
            paymentMethodsContainer.setVisibility(View.GONE);
        } else {
            paymentMethodsContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPaymentMethodsSuccess(List<HashMap<String, String>> paymentMethods) {
        // Old rows are removed first, so a second success replaces the list instead of adding to
        // it, and an empty list leaves the container empty.
        paymentMethodsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (HashMap<String, String> paymentMethod : paymentMethods) {
            // Passing the container with false gives the row its layout params without attaching
            // it; addView below attaches it exactly once.
            View row = inflater.inflate(R.layout.item_payment_method, paymentMethodsContainer, false);
            ((TextView) row.findViewById(R.id.txt_payment_method_name)).setText(paymentMethod.get(KEY_NAME));
            ((TextView) row.findViewById(R.id.txt_payment_method_description)).setText(paymentMethod.get(KEY_DESCRIPTION));
            paymentMethodsContainer.addView(row);
        }
    }

    @Override
    public void getPaymentMethodsError(String error) {
        // The rows shown before stay as they were; only the message is added.
        DialogHelper.topSnackBar(selectPaymentMethodLayout, error);
    }
}
