/*
 * Plain mutable holder for one alias/tag request; context, alias and tag set are stored as given
 * without copying or checks, so any of them may be null until set.
 */
package com.lorderen.app.zjsj.staff.jpush;

import android.content.Context;

import java.util.Set;

/**
 * One alias/tag request, carried in Message.obj so a delayed retry can repeat it.
 */
public class AliasAndTags {

    private Context context;
    private String alias;
    /**
     * The set is kept by reference, so changes the caller makes afterwards also change what a
     * retry sends.
     */
    private Set<String> tagSet;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Set<String> getTagSet() {
        return tagSet;
    }

    public void setTagSet(Set<String> tagSet) {
        this.tagSet = tagSet;
    }
}
