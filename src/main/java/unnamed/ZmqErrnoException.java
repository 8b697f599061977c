/*
 * Unchecked exception carrying a ZeroMQ error number; its message reads "Errno n" and toString
 * appends ZError's text for that number.
 */
package unnamed;

import zmq.ZError;

/**
 * ZMQ 异常
 */

public class ZmqErrnoException extends RuntimeException {

    private static final long serialVersionUID = 5957233088499712341L;

    private final int errno;

    public ZmqErrnoException(int errorCode){
        super("Errno "+errorCode);
        this.errno=errorCode;
    }

    @Override
    public String toString(){
        return super.toString() + " : "+ ZError.toString(this.errno);
    }
}
