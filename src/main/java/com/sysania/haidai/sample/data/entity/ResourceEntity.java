/*
 * Gson model of one option, read from the JSON keys "type_id" and "name"; a missing type_id parses
 * as 0.
 */
package com.sysania.haidai.sample.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * desc   : 定制选项（按类型获取）
 */
public class ResourceEntity {

    @SerializedName("type_id")
    private int typeId;
    @SerializedName("name")
    private String name;

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
