/*
 * Public fields with Java defaults (null strings, zero ints) until a caller fills them.
 */
package cn.lorrolor.ntalkerchatpush;

/**
 * 推送服务下发的应用密钥
 */
public class PushAppSecretBean {
    public String appkey;
    public String mastersecret;
    public int apppushtype;
    public int devicetype;
    public String usecret;
    public String url;
    public String xkey;
    public String xsecret;
    public String mkey;
    public String msecret;
}
