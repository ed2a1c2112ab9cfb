/*
 * Gson model of one order's details, with the same JSON round trip as the other entities:
 * toJsonString writes every field, and createFrom builds a fresh object from a JSON string. Field
 * names double as JSON keys, so renaming a field such as total_price stops it being read from
 * server data or from JSON saved earlier.
 */
package com.sysania.haidai.sample.data.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sysania.haidai.sample.data.core.support.GsonConvertInterface;

/**
 * desc   : 订单详情，价格单位为分，状态见OrderStatusConstants
 */
public class OrderDetailEntity implements GsonConvertInterface<OrderDetailEntity> {

    private static final Gson gson = new Gson();

    private String order_id;
    private String order_code;
    private String order_date;
    /**
     * Raw status code as sent; a missing key parses as 0.
     */
    private int order_status;
    private String order_status_name;
    private String name;
    private String type_name;
    private String img_url;
    /**
     * Read as the server gives it; nothing here checks it against the adult and children counts
     * and prices.
     */
    private int total_price;
    private int adult_num;
    private int adult_price;
    private int children_num;
    private int children_price;
    private String date_of_trip;
    private String contact_name;
    private String mobile;
    private String wechat;
    private String h5_detail_url;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public String getOrder_date() {
        return order_date;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public String getName() {
        return name;
    }

    public String getType_name() {
        return type_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getTotal_price() {
        return total_price;
    }

    public int getAdult_num() {
        return adult_num;
    }

    public int getAdult_price() {
        return adult_price;
    }

    public int getChildren_num() {
        return children_num;
    }

    public int getChildren_price() {
        return children_price;
    }

    public String getDate_of_trip() {
        return date_of_trip;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public String getH5_detail_url() {
        return h5_detail_url;
    }

    @Override
    public String toJsonString() {
        return gson.toJson(this);
    }

    @Override
    public OrderDetailEntity createFrom(String jsonStr) {
        // A null or "" string returns null. Any other string yields a new object, so the receiver
        // serves only to reach this method.
        return TextUtils.isEmpty(jsonStr) ? null : gson.fromJson(jsonStr, OrderDetailEntity.class);
    }
}
