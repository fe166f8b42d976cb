/*
 * Builds TLS trust for outgoing connections. getManager wraps the platform's default X509 trust
 * manager in one that first rejects any server chain whose first certificate's issuer name is
 * listed in excludedHosts, and then defers to the default checks. getFactory turns that manager
 * into an SSLSocketFactory for UrlClient, and HttpClient.getSyncClient uses getManager directly.
 * Each getManager call looks up the default manager once and captures it in the wrapper.
 */
package com.alvaza.base.net;

import android.text.TextUtils;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLFactory {
	// 颁发者在此列表中的证书一律拒绝
	public static String[] excludedHosts = new String[] {};

	public static String[] getExcludedHosts() {
		return excludedHosts;
	}

	/**
	 * Returns null if the SSL context cannot be created or initialized.
	 */
	public static SSLSocketFactory getFactory() {
		SSLSocketFactory factory = null;
		final TrustManager[] manager = getManager();
		try {
			final SSLContext instance = SSLContext.getInstance("SSL");
			instance.init(null, manager, new SecureRandom());
			factory = instance.getSocketFactory();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return factory;
	}

	// The platform's default X509 trust manager, or null if none is available
	private static X509TrustManager getDefaultManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's installed CA certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static TrustManager[] getManager() {
		final X509TrustManager defaultManager = getDefaultManager();
		final TrustManager[] trustManagers = new TrustManager[] { new X509TrustManager() {
			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}

			@Override
			public void checkServerTrusted(final X509Certificate[] certs, final String authType) throws CertificateException {
				if (certs != null && certs.length >= 1) {
					// Only the first certificate's issuer distinguished name is compared, as an
					// exact string, against excludedHosts.
					final Principal principal = certs[0].getIssuerDN();
					if (principal != null) {
						String issuerName = principal.getName();
						if (!TextUtils.isEmpty(issuerName)) {
							List<String> excludedList = Arrays.asList(getExcludedHosts());
							if (excludedList.contains(issuerName)) {
								throw new CertificateException();
							}
						}

					}
					// The chain must also pass the platform's certificate validation
					if (defaultManager == null) {
						throw new CertificateException();
					}
					defaultManager.checkServerTrusted(certs, authType);
				}
			}

			@Override
			public void checkClientTrusted(final X509Certificate[] certs, final String authType) throws CertificateException {
				if (TextUtils.isEmpty(authType) || certs == null)
					throw new CertificateException();

			}
		} };
		return trustManagers;
	}
}
