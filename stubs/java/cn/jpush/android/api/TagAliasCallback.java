// Stand-in for JPush's alias callback (cn.jpush.android.api.TagAliasCallback): plain interface.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
