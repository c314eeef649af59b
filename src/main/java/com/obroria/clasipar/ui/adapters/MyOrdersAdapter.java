/*
 * Shows a growable list of ListMyOrders.MyOrders as order cards. Each card shows the order number,
 * payment method, status, amount, payment number and the order's date, rewritten as
 * day/month/year. The status colors both an indicator and its own text. Rows can be replaced all
 * at once with setMyOrdersList or appended with add and addAll, and each of these notifies the
 * RecyclerView. Tapping a card passes the order at the holder's current adapter position to the
 * OnMyOrdersClickListener.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.ListMyOrders;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyOrdersAdapter extends RecyclerView.Adapter<MyOrdersAdapter.ViewHolder> {

    /**
     * add changes this list in place, so the list given to the constructor or to setMyOrdersList
     * must support add.
     */
    private List<ListMyOrders.MyOrders> myOrdersList;
    private Context context;
    private OnMyOrdersClickListener listener;


    public MyOrdersAdapter(List<ListMyOrders.MyOrders> myOrdersList, Context context, OnMyOrdersClickListener listener) {
        this.myOrdersList = myOrdersList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Swaps the reference, so later add calls append to this new list.
     */
    public void setMyOrdersList(List<ListMyOrders.MyOrders> myOrdersList) {
        this.myOrdersList = myOrdersList;
        notifyDataSetChanged();
    }

    /**
     * Appends one order at a time, so the RecyclerView gets one insert notice per order instead of
     * one for a range.
     */
    public void addAll(List<ListMyOrders.MyOrders> orders) {
        for (ListMyOrders.MyOrders order : orders) {
            add(order);
        }
    }

    public void add(ListMyOrders.MyOrders order) {
        myOrdersList.add(order);
        // The new item is last, so its index is size - 1; adding to a list of three notifies
        // position 3.
        notifyItemInserted(myOrdersList.size() - 1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_orders, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtOrderNum.setText(myOrdersList.get(position).getOrderId());
        holder.txtPaymentMethod.setText(myOrdersList.get(position).getPaymentMethod());
        holder.txtStatus.setText(myOrdersList.get(position).getOrderStatus());
        holder.txtPlan.setText(myOrdersList.get(position).getOrderAmount());
        holder.txtCode.setText(myOrdersList.get(position).getOrderPaymentNumber());

        // Timestamp is "yyyy-MM-dd <time>"; only the date part is displayed
        try {
            // The text before the first space is parsed as yyyy-MM-dd and printed as dd/MM/yyyy,
            // turning year-month-day into day/month/year.
            String dateAux = myOrdersList.get(position).getOrderTimestamp().substring(0, myOrdersList.get(position).getOrderTimestamp().indexOf(" "));
            // SimpleDateFormat is lenient by default, so out-of-range month or day values roll
            // over instead of failing the parse.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date orderDate = df.parse(dateAux);
            DateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");
            holder.txtDate.setText(df2.format(orderDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Status is compared exactly and case-sensitively: Aprobado and Pagado get green,
        // Pendiente yellow, Cancelado red. Any other status sets no color and leaves the holder's
        // current colors. getOrderStatus must not be null.
        if (myOrdersList.get(position).getOrderStatus().equals("Aprobado")) {
            holder.imgStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_green));
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green));
        } else if (myOrdersList.get(position).getOrderStatus().equals("Pendiente")) {
            holder.imgStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_yellow));
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.color_yellow));
        } else if (myOrdersList.get(position).getOrderStatus().equals("Cancelado")) {
            holder.imgStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_red));
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.color_red));
        } else if (myOrdersList.get(position).getOrderStatus().equals("Pagado")) {
            holder.imgStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.color_green));
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green));
        }
    }

    @Override
    public int getItemCount() {
        return myOrdersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_order_title)
        TextView txtOrderTitle;
        @BindView(R.id.txt_order_num)
        TextView txtOrderNum;
        @BindView(R.id.txt_payment_method_title)
        TextView txtPaymentMethodTitle;
        @BindView(R.id.txt_payment_method)
        TextView txtPaymentMethod;
        @BindView(R.id.txt_date_title)
        TextView txtDateTitle;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_status_title)
        TextView txtStatusTitle;
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_code_title)
        TextView txtCodeTitle;
        @BindView(R.id.txt_code)
        TextView txtCode;
        @BindView(R.id.txt_plan_title)
        TextView txtPlanTitle;
        @BindView(R.id.txt_plan)
        TextView txtPlan;
        @BindView(R.id.txt_details)
        TextView txtDetails;
        @BindView(R.id.container)
        CardView container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setFonts();
            // The listener is set once per holder. The position is read at click time, so it
            // follows inserts made by add.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dropped when the holder has no adapter position, such as during removal, so
                    // get is never called with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onClick(myOrdersList.get(getAdapterPosition()));
                }
            });
        }

        /**
         * Title labels get the bold face and value fields the regular one. Each line loads its
         * font from assets separately.
         */
        private void setFonts() {
            txtCodeTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtDateTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtOrderTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtPlanTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtStatusTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));
            txtPaymentMethodTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Bold.otf"));

            txtCode.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
            txtDate.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
            txtOrderNum.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
            txtPlan.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
            txtStatus.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
            txtPaymentMethod.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
            txtDetails.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf"));
        }
    }

    /**
     * Single callback that gets the tapped order object.
     */
    public interface OnMyOrdersClickListener {
        void onClick(ListMyOrders.MyOrders myOrders);

    }
}
