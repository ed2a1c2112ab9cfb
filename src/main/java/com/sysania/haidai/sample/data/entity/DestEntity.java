/*
 * Describes a destination area with two groups of data: server fields (id, name, logo, creation
 * time, status) and a local logo resource id and description used for display. The only
 * constructor takes just the two local values. The server fields therefore stay null until their
 * setters run. Every field has a getter and a setter.
 */
package com.sysania.haidai.sample.data.entity;

/**
 * desc   : 地区信息
 */
public class DestEntity {

    private String dest_id;
    private String area_name;
    private String area_logo;
    private String gmt_create;
    private String status;

    //用于本地展示
    private int areaLogoResId;
    private String areaDesc;

    /**
     * This is the only constructor, and it leaves every server field null.
     */
    public DestEntity(int areaLogoResId, String areaDesc) {
        this.areaLogoResId = areaLogoResId;
        this.areaDesc = areaDesc;
    }

    public String getDest_id() {
        return dest_id;
    }

    public void setDest_id(String dest_id) {
        this.dest_id = dest_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getArea_logo() {
        return area_logo;
    }

    public void setArea_logo(String area_logo) {
        this.area_logo = area_logo;
    }

    public String getGmt_create() {
        return gmt_create;
    }

    public void setGmt_create(String gmt_create) {
        this.gmt_create = gmt_create;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * This is an int resource id from the constructor or setter, separate from the server's
     * area_logo string.
     */
    public int getAreaLogoResId() {
        return areaLogoResId;
    }

    public void setAreaLogoResId(int areaLogoResId) {
        this.areaLogoResId = areaLogoResId;
    }

    public String getAreaDesc() {
        return areaDesc;
    }

    public void setAreaDesc(String areaDesc) {
        this.areaDesc = areaDesc;
    }
}
