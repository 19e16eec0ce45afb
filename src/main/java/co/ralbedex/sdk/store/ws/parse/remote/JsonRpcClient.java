package co.ralbedex.sdk.store.ws.parse.remote;

import android.util.Log;

import co.ralbedex.sdk.store.ws.parse.remote.errors.RemoteWebServiceReceivedError;

import com.thetransactioncompany.jsonrpc2.JSONRPC2Error;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Request;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2Session;
import com.thetransactioncompany.jsonrpc2.client.JSONRPC2SessionOptions;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one JSON-RPC 2.0 call for the method given at construction. Params and timeout must be set
 * before executeRequest, which reads them on each call.
 */
public class JsonRpcClient {
    protected String webServiceURL;//The call URL to web service
    protected String methodName;//The service method
    protected Map<String, Object> requestParams = new HashMap<String, Object>();//The request params sent to web service
    protected int timeout; //in ms

    private static final int DEFAULT_TIMEOUT = 30000;

    public JsonRpcClient(String webServiceURL, String methodName) {
        this.webServiceURL = webServiceURL;
        this.methodName = methodName;
    }

    public JSONRPC2Response executeRequest() throws Exception {
        // Create a JSON-RPC 2.0 client session
        URL serverURL = new URL(webServiceURL);
        // A new session is made on every call, so nothing is reused between requests.
        JSONRPC2Session mySession = new JSONRPC2Session(serverURL);

        // Every request carries this same id. send blocks until the reply arrives, so the reply is
        // matched to its request by that wait, not by id.
        String id = "0001";

        // Create a new JSON-RPC 2.0 request
        JSONRPC2Request request = new JSONRPC2Request(methodName, requestParams, id);
        Log.d(this.getClass().getSimpleName(), "REQUEST-> " + request.toString());

        // Configure the session options
        JSONRPC2SessionOptions options = mySession.getOptions();
        options.trustAllCerts(false);
        mySession.setOptions(options);

        // If the timeout specified is different from 0 we apply this timeout
        if (timeout != 0) {
            options.setConnectTimeout(timeout);
        }
        // Otherwise we take the default timeout
        else {
            options.setConnectTimeout(DEFAULT_TIMEOUT);
        }
        // Send the request and log the response
        JSONRPC2Response response = mySession.send(request);
        Log.d(this.getClass().getSimpleName(), "RESPONSE-> " + response.toString());
        return response;
    }

    /**
     * @param requestParams the requestParams to set
     */
    public void setRequestParams(Map<String, Object> requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * @param timeout the timeout to set in ms
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Create an remote exception from the response
     *
     * @return the remote exception to throw
     */
    public RemoteWebServiceReceivedError getRemoteException(JSONRPC2Response response) {
        // Call this only for a response that holds an error. The exception is returned to the
        // caller, not thrown here.
        JSONRPC2Error error = response.getError();
        // Get the throwable sent
        Throwable remoteThrowable = error.getCause();
        // Get the error code sent
        int remoteErrorCode = error.getCode();
        // Get the server error message
        String remoteMessage = error.getMessage();
        // Get the object sent
        Object remoteData = error.getData();
        // Get the stack trace sent
        StackTraceElement[] remoteStackTrace = error.getStackTrace();

        RemoteWebServiceReceivedError remoteWebServiceReceivedError = new RemoteWebServiceReceivedError(methodName, remoteMessage, requestParams);
        remoteWebServiceReceivedError.setRemoteData(remoteData);
        remoteWebServiceReceivedError.setRemoteThrowable(remoteThrowable);
        remoteWebServiceReceivedError.setRemoteErrorCode(remoteErrorCode);
        remoteWebServiceReceivedError.setRemoteStackTrace(remoteStackTrace);
        return remoteWebServiceReceivedError;
    }

    public String getWebServiceURL() {
        return webServiceURL;
    }
}
