package com.sysania.haidai.sample.presentation.model;

/**
 * One item of a {@link HomePageModule}: a banner or a category, with its image and the page it
 * links to.
 */
public class HomePageModuleItem {

    private final String id;
    private final String title;
    private final String imageUrl;
    private final String subTitle;
    private final String linkUrl;

    public HomePageModuleItem(String id, String title, String imageUrl, String subTitle, String linkUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.subTitle = subTitle;
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
