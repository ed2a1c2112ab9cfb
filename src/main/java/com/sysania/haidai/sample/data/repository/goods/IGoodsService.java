/*
 * Defines the goods RPC calls, a category list and a paged goods list, in the same RpcCallBase
 * shape as the other services. call fills RequestParams and passes itself to RpcCall.invoke over
 * GET. getResult then parses the response's bizContent with ResponseUtils.getList. Both getResult
 * methods return null when getReturnContent yields no response.
 */
package com.sysania.haidai.sample.data.repository.goods;

import android.util.Log;

import com.sysania.haidai.sample.data.core.rpc.client.Method;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCall;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.RpcResponse;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.entity.CategoryEntity;
import com.sysania.haidai.sample.data.entity.GoodsEntity;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import java.util.List;

public class IGoodsService
{
    private static final String TAG = "IGoodService";

    public static class CategoryList extends RpcCallBase<ResponseData<List<CategoryEntity>>>
    {
        @Override
        public ResponseData<List<CategoryEntity>> getResult()
        {
            final RpcResponse response = getReturnContent();
            // data stays null unless a response arrived, so callers receive null for a missing
            // response.
            ResponseData<List<CategoryEntity>> data = null;
            if (response != null)
            {
                Log.d(TAG, "bizContent: " + response.getBizContent());
                // The category list is built without pagination, so pageInfo is always null in
                // this result.
                data = new ResponseData<List<CategoryEntity>>(
                        null,
                        ResponseUtils.getList(response.getBizContent(), CategoryEntity.class));
            }
            return data;
        }

        public boolean call()
        {
            final RequestParams requestParams = new RequestParams();
            return RpcCall.invoke(requestParams, "goods/catList", Method.GET, CategoryList.this);
        }
    }

    public static class GoodsList extends RpcCallBase<ResponseData<List<GoodsEntity>>>
    {
        @Override
        public ResponseData<List<GoodsEntity>> getResult()
        {
            final RpcResponse response = getReturnContent();
            // As in CategoryList, no response means a null result rather than an empty list.
            if (response == null)
            {
                return null;
            }

            Log.d(TAG, "bizContent: " + response.getBizContent());
            // Unlike CategoryList, the response's page info is kept, so callers can compare
            // curPage with totalPages.
            return new ResponseData<List<GoodsEntity>>(
                    response.getPageInfo(),
                    ResponseUtils.getList(response.getBizContent(), GoodsEntity.class));
        }

        public boolean call(final int categoryId, final int page, final int pageSize)
        {
            final RequestParams requestParams = new RequestParams();
            // call(7, 2, 20) sends cat_id=7, page=2 and pagesize=20 as strings.
            requestParams.put("cat_id", String.valueOf(categoryId));
            requestParams.put("page", String.valueOf(page));
            requestParams.put("pagesize", String.valueOf(pageSize));

            return RpcCall.invoke(requestParams, "goods/list", Method.GET, GoodsList.this);
        }
    }
}
