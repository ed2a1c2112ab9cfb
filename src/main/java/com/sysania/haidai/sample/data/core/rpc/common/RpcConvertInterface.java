/*
 * Implemented by types that can supply themselves as a fastjson JSONObject.
 */
package com.sysania.haidai.sample.data.core.rpc.common;

import com.alibaba.fastjson.JSONObject;

public interface RpcConvertInterface
{
	public JSONObject _getRpcJSONObject();
}
