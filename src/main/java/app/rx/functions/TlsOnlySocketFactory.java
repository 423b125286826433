/*
 * Wraps another SSLSocketFactory and restricts every socket it creates to TLSv1.2, while cipher
 * suite queries pass straight through to the delegate. Each createSocket overload delegates
 * creation, then runs the result through enableTls.
 */
package app.rx.functions;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsOnlySocketFactory extends SSLSocketFactory {
    /**
     * setEnabledProtocols replaces the whole enabled list, so any other protocol, including newer
     * ones such as TLSv1.3, is switched off on produced sockets.
     */
    public static final String[] ENABLED_PROTOCOLS = {"TLSv1.2"};
    public final SSLSocketFactory delegate;
    public TlsOnlySocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }
    public final Socket enableTls(Socket s) {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(ENABLED_PROTOCOLS);
        }

        return s;
    }
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; the protocol restriction applies to the new SSL
        // socket returned, not to s itself.
        Socket soc = delegate.createSocket(s, host, port, autoClose);
        return enableTls(soc);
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
    public Socket createSocket(String host, int port) throws IOException {
        Socket soc = delegate.createSocket(host, port);
        return enableTls(soc);
    }
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket soc = delegate.createSocket(host, port, localHost, localPort);
        return enableTls(soc);
    }
    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket soc = delegate.createSocket(host, port);
        return enableTls(soc);
    }
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket soc = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls(soc);
    }
}
