package unnamed;

import java.net.SocketAddress;

public class Endpoint {
    private final String protocol;
    private final String address;
    /**
     * Null until setTransport is called, and the only field that can change after construction.
     */
    private EndpointTransport transport;

    public Endpoint(String protocol, String address) {
        this.protocol = protocol;
        this.address = address;
        this.transport = null;
    }

    public String getProtocol() {
        return protocol;
    }

    public interface EndpointTransport {

        @Override
        public String toString();

        public SocketAddress toSocketAddress();

        public void connect(String host, boolean lookupHost);
    }

    @Override
    public String toString() {
        if (protocol.equals("tcp")) {
            if (transport != null) {
                return transport.toString();
            }
        } else if (protocol.equals("ipc")) {
            if (transport != null) {
                return transport.toString();
            }
        }
        if (!protocol.isEmpty() && !address.isEmpty()) {
            return this.protocol + "://" + this.address;
        } else {
            return null;
        }

    }

    public EndpointTransport getTransport() {
        return transport;
    }

    /**
     * set the transport for this end point
     */
    public EndpointTransport setTransport(EndpointTransport transport) {
        // Returns its argument so a caller can set and use the transport in one expression.
        this.transport = transport;
        return transport;
    }
}
