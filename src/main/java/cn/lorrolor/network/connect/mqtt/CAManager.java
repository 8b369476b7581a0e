/*
 * Turns a CA certificate delivered as text into a TLS SocketFactory whose trust comes only from
 * that one certificate.
 */
package cn.lorrolor.network.connect.mqtt;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 用服务端下发的 ca 证书建立 TLS 连接
 */
class CAManager {

    static SocketFactory checkCA(String ca) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate cert = cf.generateCertificate(new ByteArrayInputStream(ca.getBytes("UTF-8")));
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initializes an empty in-memory keystore. It must run before
        // setCertificateEntry, which otherwise throws.
        ks.load(null, null);
        ks.setCertificateEntry("ca", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers are passed, so no client certificate is presented. A null ca fails at
        // getBytes, and parse or TLS setup errors propagate to the caller.
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }
}
