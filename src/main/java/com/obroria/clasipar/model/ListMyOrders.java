/*
 * Gson reads a page of orders: ListMyOrders holds them together with the shared Ads.Pagination.
 * Each MyOrders carries its status, amount, time and payment details, plus contact data in
 * OrderUser and the ordered lines in OrderItem. MyOrders, OrderUser and OrderItem are all
 * Serializable, and Gson builds the items list as an ArrayList, so a single order can be
 * serialized whole. ListMyOrders and its Pagination are not Serializable.
 */
package com.obroria.clasipar.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's orders.
 */
public class ListMyOrders {
    @SerializedName("my_orders_list")
    private List<MyOrders> myOrdersList;
    @SerializedName("pagination")
    private Ads.Pagination pagination;

    public List<MyOrders> getMyOrdersList() {
        return myOrdersList;
    }

    public Ads.Pagination getPagination() {
        return pagination;
    }

    public static class MyOrders implements Serializable {
        @SerializedName("order_id")
        private String orderId;
        @SerializedName("order_status")
        private String orderStatus;
        /**
         * Amounts, timestamps and item prices stay strings exactly as the API formats them, so no
         * arithmetic or date handling happens here.
         */
        @SerializedName("order_amount")
        private String orderAmount;
        @SerializedName("order_timestamp")
        private String orderTimestamp;
        @SerializedName("order_payment_number")
        private String orderPaymentNumber;
        @SerializedName("payment_method")
        private String paymentMethod;
        @SerializedName("user")
        private OrderUser user;
        @SerializedName("items")
        private List<OrderItem> items;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getOrderTimestamp() {
            return orderTimestamp;
        }

        public String getOrderPaymentNumber() {
            return orderPaymentNumber;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public OrderUser getUser() {
            return user;
        }

        public List<OrderItem> getItems() {
            return items;
        }
    }

    /**
     * location is a plain string here rather than a Location object, so it carries no id to match
     * against.
     */
    public static class OrderUser implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("email")
        private String email;
        @SerializedName("phone")
        private String phone;
        @SerializedName("address")
        private String address;
        @SerializedName("location")
        private String location;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }
    }

    /**
     * Each line has only a name and a price string; there is no quantity field.
     */
    public static class OrderItem implements Serializable {
        @SerializedName("name")
        private String name;
        @SerializedName("price")
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
