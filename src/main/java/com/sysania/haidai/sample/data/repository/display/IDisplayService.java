/*
 * Groups the display-side RPC calls, each a nested RpcCallBase subclass with the same two-step
 * shape. call turns its arguments into string RequestParams and passes them to RpcCall.invoke with
 * an endpoint path, an HTTP method and the call object itself. getResult later turns the
 * RpcResponse's bizContent into the typed result through ResponseUtils, using getItem for single
 * objects and getList for lists. Only GetRecommend also keeps the response's page info, and every
 * call uses GET except AddCustom, which posts to custom/add.
 */
package com.sysania.haidai.sample.data.repository.display;

import android.util.Log;

import com.sysania.haidai.sample.data.core.rpc.client.Method;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCall;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.RpcResponse;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.entity.CustomEntity;
import com.sysania.haidai.sample.data.entity.DestEntity;
import com.sysania.haidai.sample.data.entity.RecommendEntity;
import com.sysania.haidai.sample.data.entity.ResourceEntity;
import com.sysania.haidai.sample.data.entity.ShareContentEntity;
import com.sysania.haidai.sample.data.entity.VersionEntity;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import java.util.List;

public class IDisplayService
{
    private static final String TAG = "IDisplayService";

    /**
     * Asks index/versionCheck for version data, always sending os=android, and parses the reply
     * into one VersionEntity.
     */
    public static class VersionCheck extends RpcCallBase<VersionEntity>
    {
        @Override
        public VersionEntity getResult()
        {
            final RpcResponse response = getReturnContent();
            Log.d(TAG, "bizContent: " + response.getBizContent());
            // The raw bizContent is written to the debug log before it is parsed, so the server
            // payload can be inspected there.
            return ResponseUtils.getItem(response.getBizContent(), VersionEntity.class);
        }

        public boolean call()
        {
            final RequestParams requestParams = new RequestParams();
            requestParams.put("os", "android");

            return RpcCall.invoke(requestParams, "index/versionCheck", Method.GET, VersionCheck.this);
        }
    }

    /**
     * Fetches share content for one entity; the int entityType and the string entityId go out as
     * entity_type and entity_id.
     */
    public static class ShareContent extends RpcCallBase<ShareContentEntity>
    {
        @Override
        public ShareContentEntity getResult()
        {
            final RpcResponse response = getReturnContent();
            Log.d(TAG, "bizContent: " + response.getBizContent());
            return ResponseUtils.getItem(response.getBizContent(), ShareContentEntity.class);
        }

        public boolean call(final int entityType, final String entityId)
        {
            final RequestParams requestParams = new RequestParams();
            // entityType is converted to a string, so 3 becomes "3", while entityId is put exactly
            // as given.
            requestParams.put("entity_type", String.valueOf(entityType));
            requestParams.put("entity_id", entityId);

            return RpcCall.invoke(requestParams, "index/shareContent", Method.GET, ShareContent.this);
        }
    }

    /**
     * Submits a custom trip request with POST and parses the reply into one CustomEntity.
     */
    public static class AddCustom extends RpcCallBase<CustomEntity>
    {
        @Override
        public CustomEntity getResult()
        {
            final RpcResponse response = getReturnContent();
            Log.d(TAG, "bizContent: " + response.getBizContent());
            return ResponseUtils.getItem(response.getBizContent(), CustomEntity.class);
        }

        /**
         * Parameter names differ from the wire names: date goes out as date_of_trip, days as
         * days_of_trip, peoples as num_of_trip, budgets as budgeted and compact as tension, while
         * mobile and wechat keep their names.
         */
        public boolean call(final int type,
                            final String date,
                            final int days,
                            final int peoples,
                            final int budgets,
                            final int compact,
                            final String mobile,
                            final String wechat)
        {
            final RequestParams requestParams = new RequestParams();
            // Ints are sent as decimal strings, so type 1, days 5 and peoples 2 become type=1,
            // days_of_trip=5 and num_of_trip=2.
            requestParams.put("type", String.valueOf(type));
            requestParams.put("date_of_trip", date);
            requestParams.put("days_of_trip", String.valueOf(days));
            requestParams.put("num_of_trip", String.valueOf(peoples));
            requestParams.put("budgeted", String.valueOf(budgets));
            requestParams.put("tension", String.valueOf(compact));
            requestParams.put("mobile", mobile);
            requestParams.put("wechat", wechat);

            return RpcCall.invoke(requestParams, "custom/add", Method.POST, AddCustom.this);
        }
    }

    /**
     * Lists resources of one kind: the type string is passed straight through as the type
     * parameter, and the reply is parsed as a list of ResourceEntity.
     */
    public static class ResourceList extends RpcCallBase<List<ResourceEntity>>
    {
        @Override
        public List<ResourceEntity> getResult()
        {
            final RpcResponse response = getReturnContent();
            Log.d(TAG, "bizContent: " + response.getBizContent());
            return ResponseUtils.getList(response.getBizContent(), ResourceEntity.class);
        }

        public boolean call(final String type)
        {
            final RequestParams requestParams = new RequestParams();
            requestParams.put("type", type);

            return RpcCall.invoke(requestParams, "resource/list", Method.GET, ResourceList.this);
        }
    }

    /**
     * Fetches the destination list with no request parameters, but an empty RequestParams is still
     * passed to invoke.
     */
    public static class GetDests extends RpcCallBase<List<DestEntity>>
    {
        @Override
        public List<DestEntity> getResult()
        {
            final RpcResponse response = getReturnContent();
            Log.d(TAG, "bizContent: " + response.getBizContent());
            return ResponseUtils.getList(response.getBizContent(), DestEntity.class);
        }

        public boolean call()
        {
            final RequestParams requestParams = new RequestParams();
            return RpcCall.invoke(requestParams, "index/dests", Method.GET, GetDests.this);
        }
    }

    /**
     * Paged recommendation call; its result carries the response's page info next to the parsed
     * RecommendEntity.
     */
    public static class GetRecommend extends RpcCallBase<ResponseData<RecommendEntity>>
    {
        @Override
        public ResponseData<RecommendEntity> getResult()
        {
            final RpcResponse response = getReturnContent();
            Log.d(TAG, "bizContent: " + response.getBizContent());
            return new ResponseData<RecommendEntity>(
                    response.getPageInfo(),
                    ResponseUtils.getItem(response.getBizContent(), RecommendEntity.class));
        }

        public boolean call(final int page, final int pageSize)
        {
            final RequestParams requestParams = new RequestParams();
            // call(1, 10) sends page=1 and pagesize=10 to index/recommend.
            requestParams.put("page", String.valueOf(page));
            requestParams.put("pagesize", String.valueOf(pageSize));

            return RpcCall.invoke(requestParams, "index/recommend", Method.GET, GetRecommend.this);
        }
    }
}
