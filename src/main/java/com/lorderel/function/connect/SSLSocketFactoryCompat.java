package com.lorderel.function.connect;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory for old devices (API 19 and below), where TLSv1.1 and TLSv1.2 are supported but
 * not enabled by default: every socket it makes has them enabled as well.
 */
public class SSLSocketFactoryCompat extends SSLSocketFactory {
	private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
	private final SSLSocketFactory delegate;

	public SSLSocketFactoryCompat(X509TrustManager trustManager) throws GeneralSecurityException {
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, trustManager == null ? null : new TrustManager[]{trustManager}, null);
		delegate = context.getSocketFactory();
	}

	private Socket enableTls(Socket socket) {
		if (socket instanceof SSLSocket) {
			SSLSocket sslSocket = (SSLSocket) socket;
			List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
			List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
			for (String protocol : TLS_PROTOCOLS) {
				if (supported.contains(protocol) && !enabled.contains(protocol))
					enabled.add(protocol);
			}
			sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
		}
		return socket;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		return enableTls(delegate.createSocket(s, host, port, autoClose));
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableTls(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableTls(delegate.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableTls(delegate.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		return enableTls(delegate.createSocket(address, port, localAddress, localPort));
	}
}
