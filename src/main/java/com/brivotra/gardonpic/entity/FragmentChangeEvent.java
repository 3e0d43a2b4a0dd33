/*
 * Carries one public flag, isShow, set when the event is built.
 */
package com.brivotra.gardonpic.entity;

public class FragmentChangeEvent {
    public FragmentChangeEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow;
}
