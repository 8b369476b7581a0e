/*
 * Serializable image entry identified by message id, carrying remote and local paths.
 */
package cn.lorrolor.uiview;

import java.io.Serializable;

/**
 * 看大图列表的一项
 */
public class ImgListBean implements Serializable {
    private final String msgId;
    private final String remotePath;
    private final String localPath;

    public ImgListBean(String msgId, String remotePath, String localPath) {
        this.msgId = msgId;
        this.remotePath = remotePath;
        this.localPath = localPath;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only msgId. An entry with a null msgId equals nothing, not even itself.
        return o instanceof ImgListBean && msgId != null && msgId.equals(((ImgListBean) o).msgId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which is consistent with equals because such entries never
        // compare equal.
        return msgId == null ? 0 : msgId.hashCode();
    }
}
