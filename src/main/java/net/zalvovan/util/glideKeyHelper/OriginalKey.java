/*
 * Disk cache key made of a string id and a signature key; two keys are equal only when both parts
 * are equal, and hashCode combines the same two parts. updateDiskCacheKey feeds the id's bytes,
 * encoded with the charset named by the Key interface, into the digest, then lets the signature
 * add its own bytes.
 */
package net.zalvovan.util.glideKeyHelper;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 与 Glide 3 内部 OriginalKey 相同的键：原始数据（url + 签名）的磁盘缓存键
 */
public class OriginalKey implements Key {

    private final String id;
    private final Key signature;

    public OriginalKey(String id, Key signature) {
        this.id = id;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OriginalKey that = (OriginalKey) o;
        return id.equals(that.id) && signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(id.getBytes(STRING_CHARSET_NAME));
        signature.updateDiskCacheKey(messageDigest);
    }
}
