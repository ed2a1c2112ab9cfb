/*
 * Defines one RPC call that fetches a page of experience data from the index/experience endpoint
 * over GET. call puts page and pagesize into RequestParams and hands them, with itself, to
 * RpcCall.invoke. getResult then reads the returned RpcResponse and wraps its page info and one
 * ExperienceEntity parsed from bizContent in a ResponseData.
 */
package com.sysania.haidai.sample.data.repository.destination;

import android.util.Log;

import com.sysania.haidai.sample.data.core.rpc.client.Method;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCall;
import com.sysania.haidai.sample.data.core.rpc.client.RpcCallBase;
import com.sysania.haidai.sample.data.core.rpc.client.RpcResponse;
import com.sysania.haidai.sample.data.core.support.ResponseUtils;
import com.sysania.haidai.sample.data.entity.ExperienceEntity;
import com.sysania.haidai.sample.data.net.RequestParams;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

public class IDestinationService
{
    /**
     * Log lines from this class carry the tag "IDisplayService", the same tag the display service
     * uses.
     */
    private static final String TAG = "IDisplayService";

    public static class GetExperience extends RpcCallBase<ResponseData<ExperienceEntity>>
    {
        @Override
        public ResponseData<ExperienceEntity> getResult()
        {
            final RpcResponse response = getReturnContent();
            Log.d(TAG, "bizContent: " + response.getBizContent());
            return new ResponseData<ExperienceEntity>(
                    response.getPageInfo(),
                    ResponseUtils.getItem(response.getBizContent(), ExperienceEntity.class));
        }

        public boolean call(final int page, final int pageSize)
        {
            final RequestParams requestParams = new RequestParams();
            // Numbers go out as decimal strings, so call(2, 20) sends page=2 and pagesize=20.
            requestParams.put("page", String.valueOf(page));
            requestParams.put("pagesize", String.valueOf(pageSize));

            return RpcCall.invoke(requestParams, "index/experience", Method.GET, GetExperience.this);
        }
    }
}
