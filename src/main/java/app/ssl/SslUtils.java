/*
 * Builds a TLS socket factory and its trust manager from optional client key material and optional
 * bundled certificates. Key managers come from a BKS store and trust managers from the certificate
 * streams. When certificates load, their X509 manager becomes the fallback of a
 * FallbackTrustManager that checks the platform store first; otherwise the platform manager is
 * used alone. Load failures are logged and returned as null, which is treated as absent.
 */
package app.ssl;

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

import app.log.Logger;

public class SslUtils {
	/**
	 * Factory and trust manager come from the same SSLContext init. Algorithm, key-management and
	 * key-store errors become AssertionError, while the load helpers swallow their own errors.
	 */
	public static SslSocketConfig createSslSocketConfig(InputStream clientSsl, String password, InputStream[] trustSsl) {
		SslSocketConfig config = new SslSocketConfig();

		try {
			KeyManager[] keyManagers = loadKeyManagers(clientSsl, password);
			TrustManager[] trustManagers = loadTrustManagers(trustSsl);

			SSLContext sslContext = SSLContext.getInstance("TLS");

			X509TrustManager trustManager;
			// Null also covers certificate streams that failed to load, so a parse error drops
			// back to the platform store.
			if (trustManagers != null) {
				trustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
			} else {
				// Without bundled certificates, rely on the platform trust store
				TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				defaultFactory.init((KeyStore) null);
				trustManager = findX509TrustManager(defaultFactory.getTrustManagers());
			}

			// Null key managers or SecureRandom let the context use the providers' defaults.
			sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);

			config.socketFactory = sslContext.getSocketFactory();
			config.trustManager = trustManager;

			return config;
		} catch (NoSuchAlgorithmException e) {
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
	public static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
		for (TrustManager tm : trustManagers) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager)tm;
			}
		}

		return null;
	}

	public static KeyManager[] loadKeyManagers(InputStream clientSsl, String password) {
		// Both stream and password are required, and any failure, including a wrong password, is
		// logged and yields null.
		if (clientSsl != null && password != null) {
			try {
				KeyStore clientKeyStore = KeyStore.getInstance("BKS");
				clientKeyStore.load(clientSsl, password.toCharArray());
				KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				// The store password doubles as the key password, so keys protected by another
				// password raise UnrecoverableKeyException.
				keyManagerFactory.init(clientKeyStore, password.toCharArray());
				return keyManagerFactory.getKeyManagers();
			} catch (KeyStoreException e) {
				Logger.log(e);
			} catch (NoSuchAlgorithmException e) {
				Logger.log(e);
			} catch (UnrecoverableKeyException e) {
				Logger.log(e);
			} catch (CertificateException e) {
				Logger.log(e);
			} catch (IOException e) {
				Logger.log(e);
			} catch (Exception e) {
				Logger.log(e);
			}
		}

		return null;
	}

	/**
	 * Reads each stream as one X.509 certificate into an empty in-memory store, using its position
	 * as the alias; three streams become aliases 0, 1 and 2.
	 */
	public static TrustManager[] loadTrustManagers(InputStream... trustSsl) {
		if (trustSsl != null && trustSsl.length > 0) {
			InputStream[] trustSslArray = trustSsl;
			int i;
			InputStream trustInputStream;

			try {
				CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
				KeyStore trustKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustKeyStore.load(null);
				i = 0;
                for (InputStream certStream : trustSslArray) {
                    int index = i;
                    trustInputStream = certStream;
                    i++;
                    // One unreadable certificate aborts the whole load, so the method returns null
                    // rather than a partial set.
                    trustKeyStore.setCertificateEntry(Integer.toString(index), certificateFactory.generateCertificate(trustInputStream));
                    if (trustInputStream != null) {
                        try {
                            trustInputStream.close();
                        } catch (IOException e) {

                            Logger.log(e);
                        }
                    }
                }
				TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init(trustKeyStore);
				return trustManagerFactory.getTrustManagers();
			} catch (NoSuchAlgorithmException e) {
				Logger.log(e);
			} catch (CertificateException e) {
				Logger.log(e);
			} catch (KeyStoreException e) {
				Logger.log(e);
			} catch (Exception e) {
				Logger.log(e);
			} finally {
				// Closes every stream whether loading succeeded or not; closing a stream again
				// after the loop closed it has no effect under the Closeable contract.
				for (InputStream certStream : trustSslArray) {
					if (certStream != null) {
						try {
							certStream.close();
						} catch (IOException e) {
							Logger.log(e);
						}
					}
				}
			}
		}

		return null;
	}

	public static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
		return findX509TrustManager(trustManagers);
	}

	/**
	 * Bundles the socket factory with the trust manager it was built from.
	 */
	public static class SslSocketConfig {
		public SSLSocketFactory socketFactory;
		public X509TrustManager trustManager;

		public SslSocketConfig() {
		}
	}

	public static class FallbackTrustManager implements X509TrustManager {
		public X509TrustManager primaryTrustManager;
		public X509TrustManager fallbackTrustManager;

		/**
		 * The argument is the bundled-certificate manager, and the primary comes from the platform
		 * store; factory errors propagate to createSslSocketConfig.
		 */
		public FallbackTrustManager(X509TrustManager fallbackTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore)null);
			this.primaryTrustManager = SslUtils.getX509TrustManager(trustManagerFactory.getTrustManagers());
			this.fallbackTrustManager = fallbackTrustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		// Try the platform trust store first, then the bundled certificates
		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			try {
				// Only a CertificateException falls through to the bundled store, and if that
				// store also rejects the chain its exception reaches the caller.
				this.primaryTrustManager.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				this.fallbackTrustManager.checkServerTrusted(chain, authType);
			}

		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// Returns an empty array rather than the issuers of either wrapped manager.
			return new X509Certificate[0];
		}
	}

	/**
	 * Both check methods return without throwing, so every chain passes, and no accepted issuers
	 * are reported; nothing in this class uses it.
	 */
	public static class TrustAllManager implements X509TrustManager {
		public TrustAllManager() {
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}
