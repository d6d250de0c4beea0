/*
 * Builds a TLS socket factory from an optional BKS client key store and optional X.509 certificate
 * streams, and returns it together with the X509 trust manager it was set up with. buildSslConfig
 * drives the flow. loadKeyManagers and loadTrustManagers each return null when their input is
 * absent, and loadTrustManagers also returns null after logging a load failure. When extra
 * certificates load, ChainTrustManager checks the platform trust store first and then those
 * certificates; otherwise the platform's default X509 manager is used alone. loadTrustManagers
 * closes the certificate streams, while the key store stream is left to the caller.
 */
package ssl;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.ExceptionLogger;

public class SslFactory {

    /**
     * Result of buildSslConfig; trustManager is the same instance installed in the context behind
     * socketFactory, so callers that need both get a matching pair.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static class TrustAllManager implements X509TrustManager {
        public TrustAllManager() {
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static class ChainTrustManager implements X509TrustManager {
        public X509TrustManager customTrustManager;
        public X509TrustManager systemTrustManager;

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        public ChainTrustManager(X509TrustManager x509TrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            // Initialising the factory with a null KeyStore makes it use the platform's default
            // trust store, which becomes the first check in checkServerTrusted.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            this.systemTrustManager = SslFactory.selectX509TrustManager(tmf.getTrustManagers());
            this.customTrustManager = x509TrustManager;
        }

        // Falls back to the bundled certificates when the system trust store rejects the chain.
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                this.systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // If the custom store also rejects the chain, its CertificateException propagates
                // to the caller of checkServerTrusted.
                this.customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static SslConfig buildSslConfig(InputStream certificate, String certificatePassword, InputStream[] trustStores) {
        SslConfig config = new SslConfig();
        try {
            // Null when either argument is null, so no client certificate is configured; a store
            // that fails to load throws IllegalStateException, which none of the catches below
            // match.
            KeyManager[] keyManagers = loadKeyManagers(certificate, certificatePassword);
            TrustManager trustManager;
            // Null when trustStores is null or empty, or when any certificate failed to load,
            // which sends control to the system-only branch.
            TrustManager[] trustManagers = loadTrustManagers(trustStores);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            if (trustManagers != null) {
                trustManager = new ChainTrustManager(selectX509TrustManager(trustManagers));
            } else {
                TrustManagerFactory systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                systemFactory.init((KeyStore) null);
                trustManager = selectX509TrustManager(systemFactory.getTrustManagers());
            }
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            config.socketFactory = sslContext.getSocketFactory();
            // Both branches yield an X509TrustManager, so the cast holds.
            config.trustManager = (X509TrustManager) trustManager;
            return config;
        } catch (NoSuchAlgorithmException e) {
            // Checked failures from context setup are rethrown as unchecked AssertionError, so
            // buildSslConfig declares no checked exceptions.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first X509TrustManager in array order, or null if there is none; a null array
     * throws NullPointerException from the loop.
     */
    public static X509TrustManager selectX509TrustManager(TrustManager[] tms) {
        for (TrustManager tm : tms) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        return null;
    }

    /**
     * The same password both loads the store and unlocks its keys. Any load failure is logged and
     * then turned into IllegalStateException.
     */
    public static KeyManager[] loadKeyManagers(InputStream keyStoreStream, String keyStorePass) {
        if (!(keyStoreStream == null || keyStorePass == null)) {
            try {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(keyStoreStream, keyStorePass.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, keyStorePass.toCharArray());
                return kmf.getKeyManagers();
            } catch (KeyStoreException e) {
                ExceptionLogger.log(e);
            } catch (NoSuchAlgorithmException e) {
                ExceptionLogger.log(e);
            } catch (UnrecoverableKeyException e) {
                ExceptionLogger.log(e);
            } catch (CertificateException e) {
                ExceptionLogger.log(e);
            } catch (IOException e) {
                ExceptionLogger.log(e);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            throw new IllegalStateException("Client key store could not be loaded");
        }
        return null;
    }

    /**
     * Reads one X.509 certificate from each stream into a fresh in-memory key store and builds
     * trust managers from it. For example, three streams give entries under the aliases "0", "1"
     * and "2". A failure on any stream is logged and yields null, which discards the certificates
     * already read.
     */
    public static TrustManager[] loadTrustManagers(InputStream... trustStores) {
        if (trustStores != null && trustStores.length > 0) {
            try {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with a null stream initialises an empty key store, which must happen
                // before entries can be added.
                ks.load(null);
                int index = 0;
                for (InputStream inputStream : trustStores) {
                    int next = index + 1;
                    ks.setCertificateEntry(Integer.toString(index), cf.generateCertificate(inputStream));
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            ExceptionLogger.log(e);
                        }
                    }
                    index = next;
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(ks);
                return tmf.getTrustManagers();
            } catch (NoSuchAlgorithmException e) {
                ExceptionLogger.log(e);
            } catch (CertificateException e) {
                ExceptionLogger.log(e);
            } catch (KeyStoreException e) {
                ExceptionLogger.log(e);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            } finally {
                // Runs on success and on failure, so every non-null stream in the array is closed
                // even when parsing stopped early.
                closeStreams(trustStores);
            }
        }
        return null;
    }

    /**
     * A failed close is logged, and the loop goes on to the next stream.
     */
    private static void closeStreams(InputStream[] streams) {
        for (InputStream stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }
        }
    }

    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        return selectX509TrustManager(trustManagers);
    }
}
