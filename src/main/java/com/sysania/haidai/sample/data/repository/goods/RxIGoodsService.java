/*
 * Exposes the goods RPC calls as RxJava Observables: each method builds a new IGoodsService call,
 * wraps it in an RxSupport.RpcRequest and lets onCall forward the captured arguments.
 */
package com.sysania.haidai.sample.data.repository.goods;

import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;
import com.sysania.haidai.sample.data.entity.CategoryEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import java.util.List;

import rx.Observable;

public class RxIGoodsService
{
    public Observable<ResponseData<List<GoodsEntity>>> goodsList(final int categoryId, final int page, final int pageSize)
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IGoodsService.GoodsList>(new IGoodsService.GoodsList())
        {
            @Override
            protected void onCall(IGoodsService.GoodsList request)
            {
                // Arguments keep the order categoryId, page, pageSize that GoodsList.call expects.
                request.call(categoryId, page, pageSize);
            }
        });
    }

    public Observable<ResponseData<List<CategoryEntity>>> catList()
    {
        // catList takes no parameters, and its ResponseData carries the category list with null
        // page info.
        return RxSupport.createObservable(new RxSupport.RpcRequest<IGoodsService.CategoryList>(new IGoodsService.CategoryList())
        {
            @Override
            protected void onCall(IGoodsService.CategoryList request)
            {
                request.call();
            }
        });
    }
}
