/*
 * Checked exception for an error reported by the remote service. JsonRpcClient.getRemoteException
 * builds one with the method name, server message and request parameters. It then copies the
 * error's data, cause, code and stack trace in through the four setters. Only the method, remote
 * message and parameters go into getMessage.
 */
package co.ralbedex.sdk.store.ws.parse.remote.errors;

import java.util.Map;

/**
 * An error class that represents an error in a remote call.
 */
public class RemoteWebServiceReceivedError extends Exception {

    protected String method;

    protected String remoteMessage;
    protected Object remoteData;
    protected StackTraceElement[] remoteStackTrace;
    protected Throwable remoteThrowable;
    /**
     * Stays 0 until setRemoteErrorCode is called.
     */
    protected int remoteErrorCode;
    protected Map<String, Object> requestParams;

    private static final long serialVersionUID = -8239321330117832119L;

    public RemoteWebServiceReceivedError(String method, String remoteMessage, Map<String, Object> requestParams) {
        this.method = method;
        this.remoteMessage = remoteMessage;
        this.requestParams = requestParams;
    }

    public void setRemoteData(Object remoteData) {
        this.remoteData = remoteData;
    }

    public void setRemoteErrorCode(int remoteErrorCode) {
        this.remoteErrorCode = remoteErrorCode;
    }

    public void setRemoteStackTrace(StackTraceElement[] remoteStackTrace) {
        this.remoteStackTrace = remoteStackTrace;
    }

    public void setRemoteThrowable(Throwable remoteThrowable) {
        this.remoteThrowable = remoteThrowable;
    }

    @Override
    public String getMessage() {
        // Built fresh on each call, with the parameter map shown through its own toString.
        return "An error occurred in the remote call for method: " + method + " with request params: "
                + requestParams.toString() + " and received message from server: " + remoteMessage;
    }
}
