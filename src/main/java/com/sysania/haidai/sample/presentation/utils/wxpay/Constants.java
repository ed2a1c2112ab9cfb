/*
 * Holds the application ID and partner ID as shared public string constants.
 */
package com.sysania.haidai.sample.presentation.utils.wxpay;

public class Constants {

	// APP_ID 替换为你的应用从官方网站申请到的合法appID
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";
}
