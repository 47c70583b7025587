package com.b.weibo;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory whose sockets come from a TLS context using the platform's default trust managers.
 */
public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * The context is created at field initialisation, before the constructor body runs init on it.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The truststore goes only to the superclass. The two overridden methods below build
        // sockets from sslContext instead.
        super(truststore);

        // default trust managers: server certificates are verified
        sslContext.init(null, null, null);
    }

    /**
     * Returns an unconnected socket from this class's own TLS context.
     */
    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    /**
     * Layers TLS over an already connected socket; with autoClose, closing the TLS socket also
     * closes the underlying one.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
