/*
 * Image record holding an id plus full and thumbnail URLs, storable through LitePal and
 * Serializable.
 */
package com.brivotra.gardonpic.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ImgBean extends LitePalSupport implements Serializable {
    public String imgId;
    public String url;
    public String url_thumb;
    public boolean isCollect;

    /**
     * isCollect is not set here, so every new bean starts with it false.
     */
    public ImgBean(String imgId, String url, String url_thumb) {
        this.imgId = imgId;
        this.url = url;
        this.url_thumb = url_thumb;
    }
}
