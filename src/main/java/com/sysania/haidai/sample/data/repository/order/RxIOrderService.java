/*
 * Exposes each IOrderService request as an rx Observable. Every method builds a fresh request
 * object, wraps it in an RxSupport.RpcRequest and hands that to RxSupport.createObservable. The
 * anonymous subclass's onCall forwards the method's arguments to that request's call. The
 * arguments are declared final so the anonymous class can capture them for whenever onCall runs.
 * RxSupport decides when onCall runs and how results reach subscribers.
 */
package com.sysania.haidai.sample.data.repository.order;

import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;
import com.sysania.haidai.sample.data.entity.CheckPayEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.entity.OrderDetailEntity;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import java.util.List;

import rx.Observable;

public class RxIOrderService {

    public Observable<ResponseData<List<OrderDetailEntity>>> orderList(final int page, final int pageSize) {
        // A new OrderList is built on each invocation, so two observables from this method never
        // share one request object.
        return RxSupport.createObservable(new RxSupport.RpcRequest<IOrderService.OrderList>(new IOrderService.OrderList()) {

            @Override
            protected void onCall(IOrderService.OrderList request) {
                // The boolean returned by call is dropped here, because onCall returns void.
                request.call(page, pageSize);
            }
        });
    }

    public Observable<OrderDetailEntity> orderDetail(final String orderId) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IOrderService.OrderDetail>(new IOrderService.OrderDetail()) {

            @Override
            protected void onCall(IOrderService.OrderDetail request) {
                request.call(orderId);
            }
        });
    }

    public Observable<GoodsEntity> addBooking(final String goodsId, final int typeId, final int adultNum, final int childrenNum, final String dateOfTrip) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IOrderService.AddBooking>(new IOrderService.AddBooking()) {

            @Override
            protected void onCall(IOrderService.AddBooking request) {
                request.call(goodsId, typeId, adultNum, childrenNum, dateOfTrip);
            }
        });
    }

    /**
     * The arguments reach AddOrder.call in the order they arrive, and payWay ends up as the
     * pay_type parameter.
     */
    public Observable<OrderDetailEntity> addOrder(final String goodsId, final String name, final String mobile, final String wechat, final String verifyCode, final String orderId, final int payWay) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IOrderService.AddOrder>(new IOrderService.AddOrder()) {

            @Override
            protected void onCall(IOrderService.AddOrder request) {
                request.call(goodsId, name, mobile, wechat, verifyCode, orderId, payWay);
            }
        });
    }

    public Observable<CheckPayEntity> checkPay(final String orderId, final int payType) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IOrderService.CheckPay>(new IOrderService.CheckPay()) {

            @Override
            protected void onCall(IOrderService.CheckPay request) {
                request.call(orderId, payType);
            }
        });
    }

    /**
     * Typed as Void because CancelOrder.getResult always returns null, so this observable carries
     * no order data.
     */
    public Observable<Void> cancelOrder(final String orderId) {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IOrderService.CancelOrder>(new IOrderService.CancelOrder()) {

            @Override
            protected void onCall(IOrderService.CancelOrder request) {
                request.call(orderId);
            }
        });
    }
}
