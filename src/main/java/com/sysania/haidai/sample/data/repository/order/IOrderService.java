/*
 * Gathers the order endpoints as nested request classes built on RpcCallBase. In each one, call
 * packs its arguments into a RequestParams as strings and passes the params, a path, an HTTP
 * method and the request object itself to RpcCall.invoke, returning its boolean. getResult reads
 * the content the base class holds through getReturnContent and turns the body into entities with
 * ResponseUtils. None of these getResult methods checks that content for null before reading it,
 * so a null content throws NullPointerException.
 */
package com.sysania.haidai.sample.data.repository.order;

import com.sysania.haidai.sample.data.core.rpc.client.Method;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCall;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.RpcResponse;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.entity.CheckPayEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import java.util.List;

public class IOrderService {

    private static final String TAG = "IOrderService";

    /**
     * Pages through the user's orders; the result pairs the page info from the response with the
     * body parsed as a list of OrderDetailEntity.
     */
    public static class OrderList extends RpcCallBase<ResponseData<List<OrderDetailEntity>>> {

        @Override
        public ResponseData<List<OrderDetailEntity>> getResult() {
            RpcResponse content = getReturnContent();

            // Page info and list are both taken from the same response content, so a caller gets
            // them as one ResponseData value.
            return new ResponseData<>(content.getPageInfo(),
                    ResponseUtils.getList(content.getBizContent(), OrderDetailEntity.class));
        }

        public boolean call(int _page, int _pageSize) {
            RequestParams requestParams = new RequestParams();

            // Numbers go out as decimal strings: page 3 with size 20 sends page="3" and
            // pagesize="20". The key is spelled pagesize, all in lower case.
            requestParams.put("page", String.valueOf(_page));
            requestParams.put("pagesize", String.valueOf(_pageSize));

            // Returns RpcCall.invoke's boolean unchanged; the request object goes in as the last
            // argument.
            return RpcCall.invoke(requestParams, "order/list", Method.GET, this);
        }
    }

    /**
     * Fetches one order by its id with GET order/get and parses the body as a single
     * OrderDetailEntity.
     */
    public static class OrderDetail extends RpcCallBase<OrderDetailEntity> {

        @Override
        public OrderDetailEntity getResult() {
            RpcResponse content = getReturnContent();

            return ResponseUtils.getItem(content.getBizContent(), OrderDetailEntity.class);
        }

        public boolean call(String _orderId) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("order_id", _orderId);

            return RpcCall.invoke(requestParams, "order/get", Method.GET, this);
        }
    }

    /**
     * Posts a booking for a goods item and reads the reply body as a GoodsEntity rather than an
     * order entity.
     */
    public static class AddBooking extends RpcCallBase<GoodsEntity> {

        @Override
        public GoodsEntity getResult() {
            RpcResponse content = getReturnContent();

            return ResponseUtils.getItem(content.getBizContent(), GoodsEntity.class);
        }

        public boolean call(String _goodsId, int _typeId, int _adultNum, int _childrenNum, String _dateOfTrip) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("goods_id", _goodsId);
            // The type and the two head counts are ints sent as text, so 2 adults and 1 child
            // become adult_num="2" and children_num="1". The trip date string is passed through
            // exactly as given.
            requestParams.put("type_id", String.valueOf(_typeId));
            requestParams.put("adult_num", String.valueOf(_adultNum));
            requestParams.put("children_num", String.valueOf(_childrenNum));
            requestParams.put("date_of_trip", _dateOfTrip);

            return RpcCall.invoke(requestParams, "order/addBooking", Method.POST, this);
        }
    }

    /**
     * Submits the buyer's contact details, verify code and payment choice for an order; the reply
     * is parsed as an OrderDetailEntity.
     */
    public static class AddOrder extends RpcCallBase<OrderDetailEntity> {

        @Override
        public OrderDetailEntity getResult() {
            RpcResponse content = getReturnContent();

            return ResponseUtils.getItem(content.getBizContent(), OrderDetailEntity.class);
        }

        public boolean call(String _goodsId, String _name, String _mobile, String _wechat, String _verifyCode, String _orderId, int _payWay) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("goods_id", _goodsId);
            requestParams.put("name", _name);
            requestParams.put("mobile", _mobile);
            requestParams.put("wechat", _wechat);
            requestParams.put("verify_code", _verifyCode);
            requestParams.put("order_id", _orderId);
            // The argument named payWay is sent under the key pay_type, the same key that CheckPay
            // uses.
            requestParams.put("pay_type", String.valueOf(_payWay));

            return RpcCall.invoke(requestParams, "order/add", Method.POST, this);
        }
    }

    /**
     * Asks for the payment state of an order under a given pay type with GET order/checkPay, and
     * parses the body as a CheckPayEntity.
     */
    public static class CheckPay extends RpcCallBase<CheckPayEntity> {

        @Override
        public CheckPayEntity getResult() {
            RpcResponse rpcResponse = getReturnContent();

            return ResponseUtils.getItem(rpcResponse.getBizContent(), CheckPayEntity.class);
        }

        public boolean call(String _orderId, int _payType) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("order_id", _orderId);
            requestParams.put("pay_type", String.valueOf(_payType));

            return RpcCall.invoke(requestParams, "order/checkPay", Method.GET, this);
        }
    }

    /**
     * Posts a cancel for one order id. getResult returns null in every case, so the Void type
     * carries no data back.
     */
    public static class CancelOrder extends RpcCallBase<Void> {

        @Override
        public Void getResult() {
            return null;
        }

        public boolean call(String _orderId) {
            RequestParams requestParams = new RequestParams();

            requestParams.put("order_id", _orderId);

            return RpcCall.invoke(requestParams, "order/cancel", Method.POST, this);
        }
    }
}
