/*
 * Wraps the JeroMQ core classes in a small context and socket API: a context owns a zmq Ctx,
 * sockets are created from it, and each socket sends strings as single messages and receives raw
 * byte frames. A failed send or receive returns false or null when the error number is zero or
 * EAGAIN, which is how a timeout surfaces, and throws ZmqErrnoException for any other error
 * number.
 */
package unnamed;

import java.nio.charset.Charset;

import zmq.Ctx;
import zmq.Msg;
import zmq.SocketBase;
import zmq.ZError;
import zmq.ZMQ;

public class ZmqBinding {

    /**
     * The platform default charset encodes outgoing requests; on Android this is UTF-8, matching
     * the UTF-8 decoding of replies in ZmqClient.
     */
    public static final Charset DEFAULT_CHARSET = Charset.defaultCharset();
    public static final byte[] EMPTY =new byte[0];
    public static final byte[] EMPTY_ARRAY = new byte[0];

    public static ZmqBindingContext createContext(int threads) {
        return new ZmqBindingContext(threads);

    }

    //ZmqBindingContext
    public static class ZmqBindingContext {
        private final Ctx context;
        protected ZmqBindingContext(int threads) {
            // ZMQ.init starts a Ctx with the given number of I/O threads.
            context = ZMQ.init(threads);
        }
        public ZmqBindingSocket createSocket(int type) {
            return new ZmqBindingSocket(this, type);
        }
    }

    //ZmqBindingSocket
    public static class ZmqBindingSocket {
        private final Ctx context;
        private final SocketBase socket;
        protected ZmqBindingSocket(ZmqBindingContext bindcontext, int type) {
            this.context = bindcontext.context;
            // The socket is created from its parent's Ctx; type is a ZMQ socket type constant such
            // as ZMQ_REQ.
            this.socket = context.createSocket(type);
        }
        public final void close() {
            this.socket.close();
        }

        /**
         * Errors from a terminated context are swallowed, so setting a timeout after the context
         * has shut down has no effect.
         */
        private void setOption(int option, Object value) {
            try {
                socket.setSocketOpt(option, value);
            } catch (ZError.CtxTerminatedException e) {
            }
        }
        /**
         * Timeouts are in milliseconds; a receive or send that exceeds them fails with EAGAIN
         * instead of blocking indefinitely.
         */
        public final void setRecvTimeout(int timeoutMs) {
            setOption(ZMQ.ZMQ_RCVTIMEO, timeoutMs);
        }
        public final void setSendTimeout(int timeoutMs) {
            setOption(ZMQ.ZMQ_SNDTIMEO, timeoutMs);
        }

        public final void connect(String address) {
            socket.connect(address);
        }

        public final boolean disconnect(String address) {
            return socket.termEndpoint(address);
        }

        public final boolean sendRequest(String request) {
            byte[] bytes = request.getBytes(DEFAULT_CHARSET);
            return sendBytes(bytes, 0);
        }

        /**
         * flags go straight to the JeroMQ send; sendRequest passes 0 for a plain blocking send
         * bounded by the send timeout.
         */
        public final boolean sendBytes(byte[] bytes, int flags) {
            Msg msg = new Msg(bytes);
            boolean rs;

            if (socket.send(msg, flags)) {
                rs = true;
            } else {
                checkError();
                rs = false;
            }

            return rs;
        }

        public final byte[] receive() {
            return receiveWithFlags(0);
        }

        public final byte[] receiveWithFlags(int flags) {
            byte[] rs = null;
            // recv returns null on failure, and msg.data() gives the received frame's bytes.
            Msg msg = socket.recv(flags);
            if (msg != null) {
                rs = msg.data();
            } else {
                checkError();
            }
            return rs;
        }

        private void checkError() {
            int err = socket.errno();
            // EAGAIN, raised by a timeout or by a non-blocking call with nothing ready, is not
            // treated as an error; the caller just gets false or null.
            if (err != 0 && err != ZError.EAGAIN) {
                throw new ZmqErrnoException(err);
            }
        }
    }

}
