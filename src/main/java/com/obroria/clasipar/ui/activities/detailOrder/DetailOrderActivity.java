/*
 * Shows one order's details and lets the user cancel it. onCreate binds the views, reads the order
 * from the intent, sets up the toolbar, requests the full order detail from the presenter, and
 * applies fonts. The presenter answers through the DetailOrderView callbacks. A successful detail
 * load replaces the stored order and fills the screen through setUI, and an error shows a top
 * snackbar. The cancel button sends a cancel request built from the same token string and order
 * id, and a successful cancel closes the screen.
 */
package com.obroria.clasipar.ui.activities.detailOrder;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.ListMyOrders;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenter;
import com.obroria.clasipar.retrofit.presenter.ads.AdsPresenterImpl;
import com.obroria.clasipar.utils.DialogHelper;
import com.obroria.clasipar.utils.UserUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DetailOrderActivity extends AppCompatActivity implements DetailOrderView {

    @BindView(R.id.cards_container)
    LinearLayout cardsContainer;
    @BindView(R.id.txt_summary)
    TextView txtSummary;
    @BindView(R.id.txt_plan_premium)
    TextView txtPlanPremium;
    @BindView(R.id.txt_plan_premium_price)
    TextView txtPlanPremiumPrice;
    @BindView(R.id.txt_subtotal)
    TextView txtSubtotal;
    @BindView(R.id.txt_subtotal_price)
    TextView txtSubtotalPrice;
    @BindView(R.id.txt_payment_method_title)
    TextView txtPaymentMethodTitle;
    @BindView(R.id.txt_payment_method)
    TextView txtPaymentMethod;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_total_price)
    TextView txtTotalPrice;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_bar_btn)
    ProgressBar progressBarBtn;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.txt_details)
    TextView txtDetails;
    @BindView(R.id.txt_order_title)
    TextView txtOrderTitle;
    @BindView(R.id.txt_order_num)
    TextView txtOrderNum;
    @BindView(R.id.txt_date_title)
    TextView txtDateTitle;
    @BindView(R.id.txt_date_value)
    TextView txtDateValue;
    @BindView(R.id.txt_status_title)
    TextView txtStatusTitle;
    @BindView(R.id.txt_status_value)
    TextView txtStatusValue;
    @BindView(R.id.txt_name_of)
    TextView txtNameOf;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.detailOrderLayout)
    RelativeLayout detailOrderLayout;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * This holds the order passed in the intent until getOrderDetailSuccess replaces it with the
     * fetched one. Later cancel requests use whichever is current.
     */
    private ListMyOrders.MyOrders order;
    /**
     * The presenter is created in init with this activity as its view, so every callback below is
     * driven by it.
     */
    private AdsPresenter presenter;

    /**
     * Callers must put a serializable ListMyOrders.MyOrders under this key, because init
     * dereferences the order without a null check.
     */
    public static final String ORDER_EXTRA = "ORDER_EXTRA";
    TextView btnConfirmarCorreo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        // Binding must happen before init and setFonts, which both use the bound fields.
        ButterKnife.bind(this);
        btnConfirmarCorreo = (TextView) findViewById(R.id.confirmar_correo);
        // getExtras must run before init, because init reads the order's status and id.
        getExtras();
        init();
        setFonts();

    }

    private void getExtras(){
        order = (ListMyOrders.MyOrders) getIntent().getExtras().getSerializable(ORDER_EXTRA);
    }

    private void init(){

        // Only an order with status "Pendiente" keeps the cancel button at this point; any other
        // status hides it before the detail arrives.
        if (!order.getOrderStatus().equals("Pendiente")){
            btnCancelOrder.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_states);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("Orden N\u02da " + order.getOrderId());
        presenter = new AdsPresenterImpl(this);
        // The token is sent as "clp_usid=" followed by the stored user token. The string order id
        // is parsed to an int, and a non-numeric id throws NumberFormatException. The result
        // arrives asynchronously through getOrderDetailSuccess or getOrderDetailError.
        presenter.getOrderDetail("clp_usid=".concat(UserUtils.retrieveTokenUser()), Integer.valueOf(order.getOrderId()));

        // A user status of 0 shows the confirmation view, and any other value hides it.
        if (UserUtils.retrieveUserStatus() == 0){
            btnConfirmarCorreo.setVisibility(View.VISIBLE);
        } else {
            btnConfirmarCorreo.setVisibility(View.GONE);

        }


    }

    private void setFonts(){

        // Each call loads the typeface from assets anew, and none are cached or shared between
        // views. A missing asset file makes createFromAsset fail at startup.
        txtSummary.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtPlanPremium.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtPlanPremiumPrice.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtSubtotal.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtSubtotalPrice.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtPaymentMethodTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtPaymentMethod.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtTotal.setTypeface(Typeface.createFromAsset(getAssets(), "Montserrat-Bold.otf"));
        txtTotalPrice.setTypeface(Typeface.createFromAsset(getAssets(), "Oswald-Bold.ttf"));
        btnCancelOrder.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtNameOf.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtDetails.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtOrderTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtOrderNum.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtDateTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtDateValue.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtStatusTitle.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf"));
        txtStatusValue.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtName.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtEmail.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));
        txtPhone.setTypeface(Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf"));

    }

    @OnClick(R.id.btn_cancel_order)
    public void onClick() {
        presenter.cancelOrder("clp_usid=".concat(UserUtils.retrieveTokenUser()), Integer.valueOf(order.getOrderId()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen. The item is
        // still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableInputs(boolean enable) {
        // Only the cancel button is toggled; no other inputs exist on this screen.
        btnCancelOrder.setEnabled(enable);
    }

    @Override
    public void showProgressBar(boolean state) {
        // true hides the order content and shows the full-screen spinner. false restores the
        // content, including the cancel button.
        if (state) {
            progressBar.setVisibility(View.VISIBLE);
            cardsContainer.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            btnCancelOrder.setVisibility(View.GONE);
            txtSummary.setVisibility(View.GONE);

        } else {
            cardsContainer.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.VISIBLE);
            btnCancelOrder.setVisibility(View.VISIBLE);
            txtSummary.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgressBarBtn(boolean state) {

        // While a request runs, the cancel button is swapped for its own small spinner, so it
        // cannot be tapped again.
        if (state) {
            progressBarBtn.setVisibility(View.VISIBLE);
            btnCancelOrder.setVisibility(View.GONE);
        } else {
            btnCancelOrder.setVisibility(View.VISIBLE);
            progressBarBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public void getOrderDetailSuccess(ListMyOrders.MyOrders order) {

        // Replacing the field makes setUI, and any later cancel, use the fetched order instead of
        // the one from the intent.
        this.order = order;
        setUI();
    }

    private void setUI(){
        // The German number format groups digits with dots, so 1500000 is shown as "1.500.000".
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.GERMAN);

        txtOrderNum.setText(order.getOrderId());

        // The amount must be a whole-number string; "1500.50" would throw NumberFormatException
        // from parseLong.
        Long totalPrice = Long.parseLong(order.getOrderAmount());

        txtTotalPrice.setText(formatter.format(totalPrice));
        txtPaymentMethod.setText(order.getPaymentMethod());
        txtStatusValue.setText(order.getOrderStatus());

        try {
            // This keeps only the text before the first space, so a "yyyy-MM-dd HH:mm:ss"
            // timestamp is reformatted as "dd/MM/yyyy". Without a space, indexOf returns -1 and
            // substring throws StringIndexOutOfBoundsException, which this catch does not handle.
            String dateAux =  order.getOrderTimestamp().substring(0, order.getOrderTimestamp().indexOf(" "));

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = df.parse(dateAux);
            DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
            txtDateValue.setText(df2.format(startDate));

        } catch (ParseException e) {
            // If the date part cannot be parsed, the date text is left unchanged.
            e.printStackTrace();
        }


        // The customer fields are filled only when the order carries a user; otherwise they keep
        // their layout text.
        if (order.getUser() != null){
            txtName.setText(order.getUser().getName());
            txtEmail.setText(order.getUser().getEmail());
            txtPhone.setText(order.getUser().getPhone());
            txtAddress.setText(order.getUser().getAddress());
            txtLocation.setText(order.getUser().getLocation());

        }

        // With 1, 2 or 3 items, only the first item's name and price are shown. An empty list or
        // more than 3 items leaves the plan texts unchanged.
        if (order.getItems()!=null){

            if (order.getItems().size() == 1){
                txtPlanPremium.setText(order.getItems().get(0).getName());
                txtPlanPremiumPrice.setText(order.getItems().get(0).getPrice());
            } else if (order.getItems().size() == 2){
                txtPlanPremium.setText(order.getItems().get(0).getName());
                txtPlanPremiumPrice.setText(order.getItems().get(0).getPrice());
            } else if (order.getItems().size() == 3){
                txtPlanPremium.setText(order.getItems().get(0).getName());
                txtPlanPremiumPrice.setText(order.getItems().get(0).getPrice());
            }

        }

        // The amount is parsed from the same field again, so the subtotal always equals the total.
        Long amount = Long.parseLong(order.getOrderAmount());


        txtSubtotalPrice.setText(formatter.format(amount));

        // These three statuses hide the button that showProgressBar(false) may have made visible
        // again.
        if (order.getOrderStatus().equals("Pagado") || order.getOrderStatus().equals("Aprobado") || order.getOrderStatus().equals("Cancelado") ){
            btnCancelOrder.setVisibility(View.GONE);
        }

    }


    @Override
    public void getOrderDetailError(String error) {
        // The error is shown on the root layout, and the screen stays open with whatever was shown
        // before.
        DialogHelper.topSnackBar(detailOrderLayout, error);
    }

    @Override
    public void cancelOrderSuccess() {
        // The toast is shown before finish, so it stays on screen after this activity closes.
        Toast.makeText(this, "Orden cancelada con \u00e9xito", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void cancelOrderError(String error) {
        // The screen stays open after a failed cancel, so the user can tap cancel again.
        DialogHelper.topSnackBar(detailOrderLayout, error);
    }
}
