/*
 * Stand-in for ShareSDK's OnekeyShare, which no registry serves; written for this app from its
 * callers. Holds what is to be shared; show() offers the title, text and link to the apps of the
 * system's share chooser. The image URL, the title and site links, the comment and the site name
 * are only kept (they were for platforms that take them separately), and there is no sign-in
 * (SSO) to turn off.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private boolean silent;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    public void disableSSOWhenAuthorize() {
    }

    /** Silent: no edit screen before sharing; the chooser itself is always shown. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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
        this.siteUrl = siteUrl;
    }

    /** Opens the share chooser with the text followed by the link; with neither there is nothing to share. */
    public void show(Context context) {
        String body = text == null ? "" : text;
        if (url != null) {
            body = body.length() == 0 ? url : body + "\n" + url;
        }
        if (body.length() == 0) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(send, title));
    }
}
