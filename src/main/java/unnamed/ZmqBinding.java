package unnamed;

import java.nio.charset.Charset;

import zmq.Ctx;
import zmq.Msg;
import zmq.SocketBase;
import zmq.ZError;
import zmq.ZMQ;

public class ZmqBinding {

    public static Charset DEFAULT_CHARSET;
    public static final byte[] EMPTY =new byte[0];
    public static final byte[] EMPTY_ARRAY = new byte[0];
    static {
        DEFAULT_CHARSET = Charset.defaultCharset();
    }

    public static ZmqBindingContext createContext(int threads) {
        return new ZmqBindingContext(threads);

    }

    //ZmqBindingContext
    public static class ZmqBindingContext {
        private final Ctx context;
        protected ZmqBindingContext(int threads) {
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
            this.socket = context.createSocket(type);
        }
        public final void close() {
            this.socket.close();
        }

        private void setOption(int option, Object value) {
            try {
                socket.setSocketOpt(option, value);
            } catch (ZError.CtxTerminatedException e) {
            }
        }
        public final void setRecvTimeout(int timeoutMs) {
            // 27: receive timeout option
            setOption(27, timeoutMs);
        }
        public final void setSendTimeout(int timeoutMs) {
            // 28: send timeout option
            setOption(28, timeoutMs);
        }

        public final void sendText(String data) {
            socket.connect(data);
        }

        public final boolean trySendText(String data) {
            return socket.termEndpoint(data);
        }

        public final boolean sendRequest(String request) {
            byte[] bytes = request.getBytes(DEFAULT_CHARSET);
            return sendBytes(bytes, 0);
        }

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
            if (err != 0 && err != 35) {
                throw new ZmqErrnoException(err);
            }
        }
    }

}
