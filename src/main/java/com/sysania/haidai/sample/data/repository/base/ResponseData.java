/*
 * Pairs a response's pagination block with its typed business payload, read by Gson from the keys
 * page_info and bizobj.
 */
package com.sysania.haidai.sample.data.repository.base;

import com.google.gson.annotations.SerializedName;

public class ResponseData<T>
{
    @SerializedName("page_info")
    public PageInfo pageInfo;

    @SerializedName("bizobj")
    public T bizObj;

    public ResponseData(final PageInfo pageInfo, final T bizObj)
    {
        this.pageInfo = pageInfo;
        this.bizObj = bizObj;
    }
}
