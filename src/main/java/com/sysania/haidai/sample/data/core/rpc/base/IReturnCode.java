package com.sysania.haidai.sample.data.core.rpc.base;

/**
 * Result codes: zero means success and every failure is negative. Each value is registered in
 * RpcErrorCodeMap under this interface's full name, so a new code here needs entries there before
 * it can be described.
 */
public interface IReturnCode {

	/**
	 * 正常
	 */
	int OK = 0;

	/**
	 * 当前访问所带的参数有误导致执行失败
	 */
	int RPC_INVALID_PARAM = -1;

	/**
	 * 业务参数错误
	 */
	int BUS_INVALID_PARAM = -2;

	/**
	 * 会话超时
	 */
	int SESSION_TIMEOUTED = -3;

	/**
	 * 数据库错误
	 */
	int DATABASE_ERROR = -4;

	/**
	 * 用户不存在
	 */
	int USER_NOT_EXISTED = -5;

	/**
	 * 当前访问所带的用户角色没有相应的访问权限
	 */
	int PERMISSION_DENIED = -6;

	/**
	 * 上传失败
	 */
	int UPLOAD_FAILED = -7;

	/**
	 * 收到强制更新请求
	 */
	int FORCED_UPGRADED = -8;

	/**
	 * 版本不匹配
	 */
	int VERSION_UNMATCHED = -9;

	/**
	 * 请求已超过限制
	 */
	int EXCEED_LIMIT = -10;

	/**
	 * 设备被封禁
	 */
	int BLOCKED_DEVICEID = -11;

	/**
	 * 当前登录用户被封禁
	 */
	int BLOCKED_USERID = -12;

	/**
	 * 未知错误
	 */
	int UNKOWN = -13;

	/**
	 * 格式错误
	 */
	int BAD_FORMAT = -14;

	/**
	 * 网络超时
	 */
	int NETWORK_TIMEOUT = -15;

	/**
	 * 两次请求之间用户改变
	 */
	int USER_CHANGED = -16;

	/**
	 * 请求太频繁
	 */
	int TOO_FREQUENT = -17;

	/**
	 * 无法执行此操作
	 */
	int ACTION_FAILED = -18;

	/**
	 * RPC请求被拦截，没有被继续处理
	 */
	int REQUEST_FILTERED = -19;

	/**
	 * 异步访问超时
	 */
	int ASYNC_CALL_TIMEOUT = -20;

	/**
	 * 异步访问失败
	 */
	int ASYNC_CALL_ERROR = -21;

	/**
	 * 会话已被清除，需要用户重新登录
	 */
	int SESSION_CLEARED = -22;
}
