/*
 * Opens the ShareSDK one-key share panel over an activity. The one-argument form shares a fixed
 * sample title, text, links, comment and image. The five-argument form takes title and text from
 * its arguments and uses linkUrl as title link, share link and site link. Both forms take the site
 * name from the app_name resource.
 */
package com.sysania.haidai.sample.presentation.utils.shares;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sysania.haidai.R;

public class SharesUtils {

    public static void showShare(Activity activity) {

        // initSDK runs on every call, before the panel is built, because nothing here records an
        // earlier init.
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("分享乐寰游");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本,啦啦啦啦啦啦啦");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://203.0.113.10/upload/dest/img/balidao.jpg");
        // url是分享链接
        oks.setUrl("http://mobile.travel-shop.example/#product-detail/11396293-c3a6-6256-fc70-5e943e52a2fb");
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(activity.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");
        // 启动分享GUI
        oks.show(activity);
    }

    public static void showShare(Activity activity, String title, String content, String linkUrl, String imageUrl) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(linkUrl);
        // text是分享文本
        oks.setText(content);
        // A null or empty imageUrl falls back to the same fixed image the one-argument form uses,
        // so the panel always gets an image URL.
        if (!TextUtils.isEmpty(imageUrl)) {
            oks.setImageUrl(imageUrl);
        } else {
            // 没有图片时使用默认图片
            oks.setImageUrl("http://203.0.113.10/upload/dest/img/balidao.jpg");
        }
        // url是分享链接
        oks.setUrl(linkUrl);
        // site是分享此内容的网站名称
        oks.setSite(activity.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(linkUrl);
        // 启动分享GUI
        oks.show(activity);
    }
}
