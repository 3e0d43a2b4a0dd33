/*
 * Response wrapper for the policy call: an integer code, a message and a PolicyInfoObjModel
 * payload.
 */
package com.brivotra.gardonpic.entity;

public final class PolicyInfoModel {

    private int code;

    private String msg="";

    /**
     * msg and obj start non-null, so getMsg() and getObj() never yield null before a setter is
     * called; only a null passed to a setter can make them null.
     */
    private PolicyInfoObjModel obj=new PolicyInfoObjModel();

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }


    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final PolicyInfoObjModel getObj() {
        return this.obj;
    }

    public final void setObj(PolicyInfoObjModel obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj + ")";
    }
}
