/*
 * Builds a TLS SSLContext from the platform's default trust store. It exposes the socket factory
 * together with the trust manager the factory was built from, so the two can be handed to a client
 * as a pair.
 */
package com.garvoza.client.lib.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the API clients, trusting what the platform trusts.
 */
public class SslConfig {
	private final SSLSocketFactory socketFactory;
	private final X509TrustManager trustManager;

	public SslConfig(int type) {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trusted certificates.
			factory.init((KeyStore) null);
			// Takes the first trust manager, which for the default factory is an X509 one.
			trustManager = (X509TrustManager) factory.getTrustManagers()[0];
			SSLContext context = SSLContext.getInstance("TLS");
			// Null key managers mean no client certificate is offered, and a null SecureRandom
			// selects the default one.
			context.init(null, new TrustManager[]{trustManager}, null);
			socketFactory = context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			// Construction fails outright rather than leaving the final fields unset.
			throw new IllegalStateException(e);
		}
	}

	public SSLSocketFactory getSocketFactory() {
		return socketFactory;
	}

	public X509TrustManager getTrustManager() {
		return trustManager;
	}
}
