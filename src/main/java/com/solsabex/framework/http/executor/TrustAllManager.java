/*
 * Checks certificates by handing every call to the platform's default X509TrustManager. The
 * constructor sets up a TrustManagerFactory with the default algorithm and a null KeyStore, which
 * selects the system's default trust store, then keeps the first X509TrustManager it returns.
 * checkClientTrusted, checkServerTrusted and getAcceptedIssuers each forward their arguments and
 * results to that manager unchanged. Construction fails with GeneralSecurityException when the
 * factory offers no X509TrustManager.
 */
package com.solsabex.framework.http.executor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    // 使用系统默认的证书校验
    private final X509TrustManager platformTrustManager;

    public TrustAllManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // Only the first match is kept, and any further trust managers are ignored.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new GeneralSecurityException("No X509TrustManager available");
        }
        platformTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
    throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
    throws CertificateException {
        // A CertificateException from the platform check reaches the caller as it is.
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }

}
