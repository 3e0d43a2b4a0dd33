/*
 * Payload of a policy reply: an integer id plus string fields for the policy uid, its content,
 * channel id, name and type, a page URL and a creation date, each with a getter and setter.
 */
package com.brivotra.gardonpic.entity;

public final class PolicyInfoObjModel {

    private int id;
    /**
     * Every string field starts as an empty string and id as 0, so an object built without data
     * returns "" rather than null from each string getter.
     */
    private String privUid="";
    private String privContent="";
    private String channelId="";
    private String channelName="";
    private String channelType="";
    private String pageUrl="";
    private String createDate="";

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }


    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    public final String getChannelName() {
        return this.channelName;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        // Only pageUrl is printed, so PolicyInfoModel.toString shows the page URL of its payload
        // and none of the other fields.
        return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
    }

}
