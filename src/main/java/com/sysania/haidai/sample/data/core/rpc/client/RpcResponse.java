/*
 * Holds one RPC reply as two parts: a PageInfo for paging and the business payload kept as a raw
 * string. For Gson, the JSON key page_info maps to pageInfo, and bizContent keeps its field name.
 */
package com.sysania.haidai.sample.data.core.rpc.client;

import com.google.gson.annotations.SerializedName;
import com.sysania.haidai.sample.data.repository.base.PageInfo;

public class RpcResponse {

    @SerializedName("page_info")
    private PageInfo pageInfo;
    private String bizContent;

    public RpcResponse(PageInfo pageInfo, String bizContent) {
        this.pageInfo = pageInfo;
        this.bizContent = bizContent;
    }


    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }
}
