/*
 * Wraps the first trust manager of the platform's default TrustManagerFactory. The factory is
 * initialised with a null KeyStore, so it uses the default trust store, and server checks are
 * forwarded to that manager.
 */
package seo.spider.spider;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks server certificates with the platform's default trust managers.
 */
final class TrustAllManager implements X509TrustManager
{
	private final X509TrustManager platformManager;

	TrustAllManager(SpiderController controller) throws GeneralSecurityException
	{
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init((KeyStore) null);
		// Only the first manager is kept, and it is cast to X509TrustManager; a factory whose
		// first manager is another type would throw ClassCastException here.
		platformManager = (X509TrustManager) factory.getTrustManagers()[0];
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		return new X509Certificate[0];
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] certs, String authType)
	{
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
	{
		// Any CertificateException from the platform manager propagates to the caller and rejects
		// the server chain.
		platformManager.checkServerTrusted(certs, authType);
	}
}
