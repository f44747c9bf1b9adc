// Stand-in for the push SDK's TagAliasCallback (the real SDK is not served): the answer to JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /**
     * 别名设置结果
     *
     * @param code  0 表示成功
     * @param alias 设置的别名
     * @param tags  标签（这里不设置标签，为 null）
     */
    void gotResult(int code, String alias, Set<String> tags);
}
