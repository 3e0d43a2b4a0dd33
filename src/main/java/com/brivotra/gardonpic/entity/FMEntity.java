/*
 * Wraps a list of FMChannel items under the single field Data, exposed by a getter and setter.
 */
package com.brivotra.gardonpic.entity;

import java.util.List;

public class FMEntity {
    private List<FMChannel> Data;

    public List<FMChannel> getData() {
        return Data;
    }

    public void setData(List<FMChannel> data) {
        Data = data;
    }
}
