// Stand-in for the share SDK's UMWeb: a link to share with its title, thumb and description.
package com.umeng.socialize.media;

public class UMWeb {
    private String url, title, description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
