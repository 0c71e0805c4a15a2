// Stand-in for Umeng share (com.umeng.socialize.media.UMWeb): a web page to share, with its card's title,
// description and thumbnail. With no share service here nothing is sent.
package com.umeng.socialize.media;

public class UMWeb {
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
