/*
 * Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare.OnekeyShare), compiled with
 * the app in place of the vendor's jar. show() opens a dialog with the content; its share button
 * hands the title, text and link to the system share chooser (ACTION_SEND).
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;
    private String comment;
    private String site;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(final Context context) {
        final String shareText = text + (comment == null ? "" : "\n" + comment) + "\n" + url;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(shareText + (site == null ? "" : "\n— " + site))
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, title)
                                .putExtra(Intent.EXTRA_TEXT, shareText);
                        context.startActivity(Intent.createChooser(send, title));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
