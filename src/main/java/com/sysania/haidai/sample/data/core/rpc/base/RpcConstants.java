/*
 * Holds shared string constants: three server environment names plus default category and field
 * keys.
 */
package com.sysania.haidai.sample.data.core.rpc.base;

public interface RpcConstants {

	String PRODUCT_SERVER_KEY = "production";

	String DEV_SERVER_KEY = "dev";

	String TEST_SERVER_KEY = "test";

	String DEFAULT_CATEGORY = "_dc";

	String DEFAULT_FIELD = "_default";

}
