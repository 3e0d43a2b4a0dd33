/*
 * A serialisable note with title, content and image text, which LitePal maps to a table through
 * LitePalSupport so instances can be saved and queried.
 */
package com.brivotra.gardonpic.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One garden note, stored through LitePal.
 */
public class InspirationModel extends LitePalSupport implements Serializable {
    /**
     * No setter: LitePal fills the id when a record is saved or read.
     */
    private long id;
    private String title;
    private String content;
    private String image;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
