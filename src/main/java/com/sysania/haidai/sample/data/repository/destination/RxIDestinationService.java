/*
 * Exposes the experience RPC as an RxJava Observable: getExperience builds a new GetExperience
 * call and gives RxSupport an RpcRequest whose onCall forwards the captured page and pageSize to
 * call.
 */
package com.sysania.haidai.sample.data.repository.destination;

import com.sysania.haidai.sample.data.core.rpc.rx.RxSupport;
import com.sysania.haidai.sample.data.entity.ExperienceEntity;
import com.sysania.haidai.sample.data.repository.base.ResponseData;

import rx.Observable;

public class RxIDestinationService
{
    public Observable<ResponseData<ExperienceEntity>> getExperience(final int page, final int pageSize)
    {
        return RxSupport.createObservable(new RxSupport.RpcRequest<IDestinationService.GetExperience>(new IDestinationService.GetExperience())
        {
            @Override protected void onCall(IDestinationService.GetExperience request)
            {
                request.call(page, pageSize);
            }
        });
    }
}
