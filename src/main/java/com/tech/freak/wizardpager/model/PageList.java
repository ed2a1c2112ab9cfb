package com.tech.freak.wizardpager.model;

import java.util.ArrayList;

/**
 * An ordered list of pages.
 */
public class PageList extends ArrayList<Page> {

    public PageList(Page... pages) {
        for (Page page : pages) {
            add(page);
        }
    }
}
