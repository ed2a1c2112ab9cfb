/*
 * Wraps each IDisplayService call as an RxJava Observable, so callers get typed results without
 * driving RpcCallBase themselves. Every method creates a new call object and gives it to
 * RxSupport.createObservable inside an anonymous RpcRequest. That request's onCall forwards the
 * method's captured arguments to the call's call method. Each Observable's element type matches
 * the getResult type of the wrapped call, for example ResponseData<RecommendEntity> for
 * getRecommend.
 */
package com.sysania.haidai.sample.data.repository.display;

import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;
import com.sysania.haidai.sample.data.entity.CustomEntity;
import com.sysania.haidai.sample.data.entity.DestEntity;
import com.sysania.haidai.sample.data.entity.RecommendEntity;
import com.sysania.haidai.sample.data.entity.ResourceEntity;
import com.sysania.haidai.sample.data.entity.ShareContentEntity;
import com.sysania.haidai.sample.data.entity.VersionEntity;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import java.util.List;

import rx.Observable;

public class RxIDisplayService
{
    /**
     * page and pageSize are final so the anonymous RpcRequest can capture them for onCall.
     */
    public Observable<ResponseData<RecommendEntity>> getRecommend(final int page, final int pageSize)
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IDisplayService.GetRecommend>(new IDisplayService.GetRecommend())
        {
            @Override protected void onCall(IDisplayService.GetRecommend request)
            {
                request.call(page, pageSize);
            }
        });
    }

    /**
     * There are no arguments to capture; onCall just triggers the parameterless index/dests
     * request.
     */
    public Observable<List<DestEntity>> getDests()
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IDisplayService.GetDests>(new IDisplayService.GetDests())
        {
            @Override protected void onCall(IDisplayService.GetDests request)
            {
                request.call();
            }
        });
    }

    /**
     * type is forwarded unchanged and becomes the type parameter of resource/list.
     */
    public Observable<List<ResourceEntity>> getResourceList(final String type)
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IDisplayService.ResourceList>(new IDisplayService.ResourceList())
        {
            @Override protected void onCall(IDisplayService.ResourceList request)
            {
                request.call(type);
            }
        });
    }

    /**
     * All eight trip fields are forwarded in the order AddCustom.call declares them, so swapping
     * two arguments of the same type here would send them under each other's wire names without
     * any compile error.
     */
    public Observable<CustomEntity> addCustom(final int type,
                                              final String date,
                                              final int days,
                                              final int peoples,
                                              final int budgets,
                                              final int compact,
                                              final String mobile,
                                              final String wechat)
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IDisplayService.AddCustom>(new IDisplayService.AddCustom())
        {
            @Override protected void onCall(IDisplayService.AddCustom request)
            {
                request.call(type, date, days, peoples, budgets, compact, mobile, wechat);
            }
        });
    }

    /**
     * Forwards entityType and entityId to ShareContent.call in that order.
     */
    public Observable<ShareContentEntity> shareContent(final int entityType, final String entityId)
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IDisplayService.ShareContent>(new IDisplayService.ShareContent())
        {
            @Override protected void onCall(IDisplayService.ShareContent request)
            {
                request.call(entityType, entityId);
            }
        });
    }

    /**
     * Takes no arguments because VersionCheck sets os to android itself.
     */
    public Observable<VersionEntity> versionCheck()
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IDisplayService.VersionCheck>(new IDisplayService.VersionCheck())
        {
            @Override protected void onCall(IDisplayService.VersionCheck request)
            {
                request.call();
            }
        });
    }
}
