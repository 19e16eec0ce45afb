/*
 * Checked exception that holds the JSON-RPC response, method name and request parameters of a
 * call. Nothing is passed to the Exception superclass, so the message is put together only when
 * getMessage is called.
 */
package co.ralbedex.sdk.store.ws.parse.remote.errors;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.util.Map;

/**
 * An error class for a bad response received in a remote method call
 */
public class JsonRpcBadResponseException extends Exception {

    protected Map<String, Object> requestParams;
    protected String method;
    protected JSONRPC2Response response;

    private static final long serialVersionUID = -8328116148572596956L;

    public JsonRpcBadResponseException(JSONRPC2Response response, String method, Map<String, Object> requestParams) {
        this.method = method;
        this.response = response;
        this.requestParams = requestParams;
    }

    @Override
    public String getMessage() {
        // The server text is read from the error part of the stored response each time the message
        // is asked for.
        String remoteMessage = response.getError().getMessage();
        return "A abd response error occurred in the remote call for method: " + method + " with request params: "
                + requestParams.toString() + " and received message from server: " + remoteMessage;
    }


}
