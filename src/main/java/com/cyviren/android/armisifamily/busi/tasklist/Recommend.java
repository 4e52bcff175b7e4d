/*
 * Plain holder for a recommendation text and a URL, with no logic of its own; being Serializable
 * lets it be put into an intent or bundle.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import java.io.Serializable;

/**
 * The app's recommendation text and download address from GetAppShareInfo.
 */
public class Recommend implements Serializable {

    /**
     * A fixed serial version of 0 keeps stored instances readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 0;

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
