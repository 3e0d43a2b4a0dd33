/*
 * Item with image, title, description, link and liulan text, all strings, each with a getter and
 * setter.
 */
package com.brivotra.gardonpic.entity;

public final class ZixunEntity {
    private String img;
    private String title;
    private String desc;
    private String href;
    private String liulan;

    /**
     * Delegates with five empty strings, so until a setter is called, every getter returns ""
     * rather than null.
     */
    public ZixunEntity() {
        this("", "", "", "", "");
    }

    /**
     * Stores the arguments as given in the order img, title, desc, href, liulan; a null argument
     * stays null.
     */
    public ZixunEntity(String img, String title, String desc, String href, String liulan) {
        super();
        this.img = img;
        this.title = title;
        this.desc = desc;
        this.href = href;
        this.liulan = liulan;
    }

    public final String getImg() {
        return this.img;
    }

    public final void setImg(String img) {
        this.img = img;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getHref() {
        return this.href;
    }

    public final void setHref(String href) {
        this.href = href;
    }

    public final String getLiulan() {
        return this.liulan;
    }

    public final void setLiulan(String liulan) {
        this.liulan = liulan;
    }

}
