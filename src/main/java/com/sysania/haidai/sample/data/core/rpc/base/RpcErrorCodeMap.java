/*
 * Translates a numeric RPC return code into a readable description using three static lookup
 * tables filled once in the static initializer. Because the same number can be defined by more
 * than one constants class, mCodeToPackageMap first lists, for each code, the fully qualified
 * classes that define it. getCodeKey picks one of those classes and joins it with the code into a
 * "class:code" string. That string is then looked up in mCodeToResKeyMap for a resource key and,
 * in getCodeDesc only, in mCodeToFieldMap for a "Class.FIELD" name as a fallback. None of the
 * methods here change the tables.
 */
package com.sysania.haidai.sample.data.core.rpc.base;

import java.util.HashMap;

/**
 * 错误码字典
 */
public class RpcErrorCodeMap {

	/**
	 * Maps each code to the fully qualified names of the classes that define it, and the first
	 * name is the default when the caller's class is not listed. Codes -3 and 1 each have two
	 * classes, so their result depends on the class name the caller passes.
	 */
	public static final HashMap<Integer, String[]> mCodeToPackageMap = new HashMap<Integer, String[]>();
	/**
	 * Keyed by "class:code" strings such as "...IReturnCode:-5", and its value is the fallback
	 * description that getCodeDesc uses when no resource key exists.
	 */
	public static final HashMap<String, String> mCodeToFieldMap = new HashMap<String, String>();
	/**
	 * Uses the same key format, but only RpcErrorCodeConstant codes have entries, so getCodeResKey
	 * returns null for every IReturnCode, IMService or DeliverErrorCodes code.
	 */
	public static final HashMap<String, String> mCodeToResKeyMap = new HashMap<String, String>();

	static {
		// A key added to either string map is only looked up if its class is listed here for that
		// code, because getCodeKey builds keys solely from these arrays.
		mCodeToPackageMap.put(-10010,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-10009,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-10008,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-10007,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-10006,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-10005,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-10004,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-10003,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant"});
		mCodeToPackageMap.put(-22,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-21,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-20,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-19,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-18,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-17,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-16,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-15,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-14,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-13,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-12,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-11,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-10,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-9,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-8,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-7,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-6,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-5,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-4,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		// RpcErrorCodeConstant comes first, so a lookup of -3 without a matching class name
		// resolves to the SESSION_TIMEOUTED resource key rather than the IReturnCode field name.
		mCodeToPackageMap.put(-3,new String[]{"com.rex.generic.rpc.error.RpcErrorCodeConstant", "com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-2,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(-1,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		mCodeToPackageMap.put(0,new String[]{"com.sysania.haidai.sample.data.core.rpc.base.IReturnCode"});
		// Without a matching class name, code 1 resolves to IMService:1 and gives
		// "IMService.SEND_FAILED"; passing the DeliverErrorCodes class name gives
		// "DeliverErrorCodes.INVALID_TO_ID" instead.
		mCodeToPackageMap.put(1,new String[]{"com.rex.protocol.rpc.IMService","com.rex.im.constants.DeliverErrorCodes"});
		mCodeToPackageMap.put(2,new String[]{"com.rex.im.constants.DeliverErrorCodes"});

		// These resource keys equal the bare field names, so getCodeDesc returns "NOT_ALLOWED"
		// here but a "Class.FIELD" string for codes without a resource key.
		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10010", "NOT_ALLOWED");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10009", "ID_FORMAT_ERROR");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10008", "LONG_RANGE_ERROR");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10007", "ARRAY_LENGTH_ERROR");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10006", "NO_SUCH_METHOD");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10005", "NOT_NULL");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10004", "INT_RANGE_ERROR");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10003", "STRING_LENGTH_ERROR");

		mCodeToResKeyMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-3", "SESSION_TIMEOUTED");

		// mCodeToFieldMap maps a code to the name of the field which has the code value, eg. IReturnCode.OK
		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10003", "RpcErrorCodeConstant.STRING_LENGTH_ERROR");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10004", "RpcErrorCodeConstant.INT_RANGE_ERROR");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10005", "RpcErrorCodeConstant.NOT_NULL");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10006", "RpcErrorCodeConstant.NO_SUCH_METHOD");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10007", "RpcErrorCodeConstant.ARRAY_LENGTH_ERROR");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10008", "RpcErrorCodeConstant.LONG_RANGE_ERROR");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10009", "RpcErrorCodeConstant.ID_FORMAT_ERROR");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-10010", "RpcErrorCodeConstant.NOT_ALLOWED");

		mCodeToFieldMap.put("com.rex.generic.rpc.error.RpcErrorCodeConstant:-3", "RpcErrorCodeConstant.SESSION_TIMEOUTED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-1", "IReturnCode.RPC_INVALID_PARAM");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-10", "IReturnCode.EXCEED_LIMIT");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-11", "IReturnCode.BLOCKED_DEVICEID");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-12", "IReturnCode.BLOCKED_USERID");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-13", "IReturnCode.UNKOWN");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-14", "IReturnCode.BAD_FORMAT");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-15", "IReturnCode.NETWORK_TIMEOUT");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-16", "IReturnCode.USER_CHANGED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-17", "IReturnCode.TOO_FREQUENT");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-18", "IReturnCode.ACTION_FAILED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-19", "IReturnCode.REQUEST_FILTERED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-2", "IReturnCode.BUS_INVALID_PARAM");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-20", "IReturnCode.ASYNC_CALL_TIMEOUT");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-21", "IReturnCode.ASYNC_CALL_ERROR");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-22", "IReturnCode.SESSION_CLEARED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-3", "IReturnCode.SESSION_TIMEOUTED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-4", "IReturnCode.DATABASE_ERROR");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-5", "IReturnCode.USER_NOT_EXISTED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-6", "IReturnCode.PERMISSION_DENIED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-7", "IReturnCode.UPLOAD_FAILED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-8", "IReturnCode.FORCED_UPGRADED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-9", "IReturnCode.VERSION_UNMATCHED");

		mCodeToFieldMap.put("com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:0", "IReturnCode.OK");

		mCodeToFieldMap.put("com.rex.im.constants.DeliverErrorCodes:1", "DeliverErrorCodes.INVALID_TO_ID");

		mCodeToFieldMap.put("com.rex.im.constants.DeliverErrorCodes:2", "DeliverErrorCodes.SAVE_FAILED");

		mCodeToFieldMap.put("com.rex.protocol.rpc.IMService:1", "IMService.SEND_FAILED");
	}

	/**
	 * Prefers the resource key and falls back to the field name, returning null only when the code
	 * is not registered or neither map has the key. For example, (-10005, null) gives "NOT_NULL",
	 * while (-5, null) has no resource key and gives "IReturnCode.USER_NOT_EXISTED".
	 */
	public static String getCodeDesc(int code, String clazzName) {
		String key = getCodeKey(code, clazzName);
		String tmpStr;
		if (key == null) {
			return null;
		} else if ((tmpStr = mCodeToResKeyMap.get(key)) != null) {
			return tmpStr;
		} else {
			return mCodeToFieldMap.get(key);
		}
	}

	/**
	 * Unlike getCodeDesc, this does not fall back to the field name, so (-5, null) gives null.
	 */
	public static String getCodeResKey(int code, String clazzName) {
		String key = getCodeKey(code, clazzName);
		return key == null ? null : mCodeToResKeyMap.get(key);
	}

	// Builds "className:code", preferring the given class among those registered for the code
	private static String getCodeKey(int code, String clazzName) {
		// Integer.valueOf boxes the code to match the map's Integer keys, and an unregistered code
		// such as 3 yields null here.
		String[] pkArray = mCodeToPackageMap.get(Integer.valueOf(code));
		// An empty array is treated like an unregistered code.
		if (pkArray != null && pkArray.length >= 1) {
			// Starting from the first entry means a class name that matches none of the listed
			// classes still yields a key.
			String key = pkArray[0];
			int len = pkArray.length;
			for (int i = 0; i < len; i++) {
				String pk = pkArray[i];
				// Every registered array holds only non-null literals, so a null clazzName never
				// matches and the first class is kept.
				if (pk.equals(clazzName)) {
					key = pk;
					break;
				}
			}
			// For example, (-22, anything) gives
			// "com.sysania.haidai.sample.data.core.rpc.base.IReturnCode:-22".
			return key + ":" + code;
		} else {
			// Both public lookups return null straight away when no key can be built.
			return null;
		}
	}

}
