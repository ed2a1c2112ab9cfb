/*
 * Gson-mapped pagination block of a paged response, binding four snake_case JSON keys to public
 * int fields.
 */
package com.sysania.haidai.sample.data.repository.base;

import com.google.gson.annotations.SerializedName;

public class PageInfo
{
    @SerializedName("cur_page")
    public int curPage;

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("total_items")
    public int totalItems;

    @SerializedName("total_pages")
    public int totalPages;
}
