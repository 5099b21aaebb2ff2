// Stand-in for the JPush SDK (push service, not served here): the answer to setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** code 0 means success; alias and tags are the ones that were set. */
    void gotResult(int code, String alias, Set<String> tags);
}
