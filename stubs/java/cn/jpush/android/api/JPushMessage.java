// Stand-in for the JPush SDK (push service, not served here): the result of a tag, alias or mobile
// number operation (errorCode 0 = success).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Sequence, checkTag, tagCheckStateResult and mobileNumber can be set but not read here, whereas
 * the JPush SDK's JPushMessage has getters for them.
 */
public class JPushMessage {

    private String alias;
    private Set<String> tags;
    private String checkTag;
    private boolean tagCheckStateResult;
    private String mobileNumber;
    private int errorCode;
    private int sequence;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public void setCheckTag(String checkTag) {
        this.checkTag = checkTag;
    }

    public void setTagCheckStateResult(boolean tagCheckStateResult) {
        this.tagCheckStateResult = tagCheckStateResult;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "JPushMessage{alias='" + alias + "', tags=" + tags + ", checkTag='" + checkTag
                + "', tagCheckStateResult=" + tagCheckStateResult + ", mobileNumber='" + mobileNumber
                + "', errorCode=" + errorCode + ", sequence=" + sequence + "}";
    }
}
