package com.sysania.haidai.sample.presentation.model;

/**
 * One item of a {@link HomePageModule}: a banner or a category, with its image and the page it
 * links to.
 */
public class HomePageModuleItem {

    private final String imageUrl;
    private final String linkUrl;

    public HomePageModuleItem(String id, String title, String imageUrl, String subTitle, String linkUrl) {
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
