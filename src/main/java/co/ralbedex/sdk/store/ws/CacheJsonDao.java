package co.ralbedex.sdk.store.ws;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import co.ralbedex.sdk.ConstantsSDK;

import co.ralbedex.sdk.store.ws.parse.remote.JsonParser;
import co.ralbedex.sdk.store.ws.parse.remote.JsonRpcClient;
import co.ralbedex.sdk.store.ws.parse.remote.errors.RemoteWebServiceReceivedError;

import com.cylenix.cache.ObjectCacher;
import com.cylenix.io.InternalFileManager;
import com.thetransactioncompany.jsonrpc2.JSONRPC2Response;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Calendar;

import net.minidev.json.JSONObject;

/**
 * Class to help with consuming cached JSON responses from a web service.
 * This class will give you access to the Object of class M (referenced by the
 * generic) in two ways: <BR>
 * <li>Using saved cache data (using {@link #getCacheData()})<BR>
 * <li>Using fresh data from remote service (using {@link #loadRemoteData(boolean)})<BR>
 * <BR>
 * Call {@link #loadRemoteData(boolean)} which will do an ASYNC call to the WebService specified.
 * <BR>
 * If you pass in a non null cacheFilename and the data is new, <BR>
 * The service response will be automatically saved to a file. <BR>
 * Later if we already have saved data and you need it instead of the remote call you can call {@link #getCacheData()}.
 * For saving/loading those objects CacheJsonDao uses {@link ObjectCacher}
 * 
 * @param M:
 *            The model we expect to receive as a JSON response (data is cached)
 */
public class CacheJsonDao<M extends Serializable>

{

    /**
     * In minute <BR>
     * 1 hour
     */
    protected int cacheExpirationMinutes = ConstantsSDK.cache.GLOBAL_CACHEJSONDAO_CACHE_EXPIRATION_MINUTES;
    protected String cacheFilename;
    protected Context context;
    protected InternalFileManager internalFileManager;

    protected JsonRpcClient jsonRpcClient;
    protected JsonParser<M> jsonParser;

    protected OnBadResponseListener onBadResponseListener;
    protected OnExceptionListener onExceptionListener;
    protected OnRemoteDataReceivedListener<M> onRemoteDataReceivedListener;
    protected ObjectCacher<M> objectCacher;

    protected boolean refreshCache;

    /**
     * @param context
     *            : contex used for saving data
     * @param jsonRpcClient
     *            : class used for calling the web service
     * @param jsonParser
     *            : import as a parameter the JSonParser class used to parse the data
     */
    public CacheJsonDao(Context context, JsonRpcClient jsonRpcClient, JsonParser<M> jsonParser) {
        this.context = context;
        this.internalFileManager = new InternalFileManager(context);
        this.jsonRpcClient = jsonRpcClient;
        this.jsonParser = jsonParser;
        this.objectCacher = new ObjectCacher<M>(context);
    }

    /**
     * @param context
     *            : contex used for saving data
     * @param jsonRpcClient
     *            : class used for calling the web service
     * @param jsonParser
     *            : import as a parameter the JSonParser class used to parse the data
     * @param cacheFilename
     *            : file where the data is cached
     */
    public CacheJsonDao(Context context, JsonRpcClient jsonRpcClient, JsonParser<M> jsonParser,
            String cacheFilename) {
        this.context = context;
        this.internalFileManager = new InternalFileManager(context);
        this.cacheFilename = cacheFilename;
        this.jsonRpcClient = jsonRpcClient;
        this.jsonParser = jsonParser;
        this.objectCacher = new ObjectCacher<M>(context);
    }

    /**
     * Check if the cached file exists
     * 
     * @param cacheFor
     *            : cache time in minutes
     * 
     * @return true if the cached file exists, false otherwise
     */

    public boolean existsCache(int cacheFor) {
        // The duration is stored in the field, so later existsCache() and getCacheData() calls
        // also use it.
        this.cacheExpirationMinutes = cacheFor;
        return existsCache();
    }

    /**
     * Check if the cached file exists
     * 
     * @return true if the cached file exists, false otherwise
     */
    public boolean existsCache() {
        boolean ret = false;
        if (this.cacheFilename == null) {
            throw new UnsupportedOperationException(
                    "Cannot call existsCache method if you have created this instance with a null cacheFilename, it is expected to work with NO CACHE!");
        }

        try {
            java.io.File dataFile = this.internalFileManager.getFile(this.cacheFilename);
            // With cacheExpirationMinutes at 0, ret stays false, so existsCache reports no cache
            // whatever the file's age.
            if (this.cacheExpirationMinutes != ConstantsSDK.cache.NO_CACHE) {
                // File.lastModified returns 0 for a missing file, so expiry falls near the epoch
                // and the check below reports no cache.
                long fileDate = dataFile.lastModified();
                java.util.Calendar fileExpiredCalendar = java.util.Calendar.getInstance();
                fileExpiredCalendar.setTime(new java.util.Date(fileDate));
                // Expiry is lastModified plus the configured minutes. A file written at 10:00 with
                // 60 minutes expires at 11:00. A check at 10:59 returns true and at 11:01 returns
                // false. At exactly 11:00 after() is false, so the cache still counts as valid.
                fileExpiredCalendar.add(java.util.Calendar.MINUTE, this.cacheExpirationMinutes);

                java.util.Date expiredFileDate = fileExpiredCalendar.getTime();
                java.text.DateFormat dateFormat = android.text.format.DateFormat
                        .getLongDateFormat(this.context);

                String expirationDateText = dateFormat.format(expiredFileDate);

                if (Calendar.getInstance().getTime().after(fileExpiredCalendar.getTime())) {
                    // File expired
                } else {
                    // File didn't expire
                    ret = true;
                }
            }
        } catch (FileNotFoundException e) {

        }

        return ret;
    }

    /**
     * Loads the cached model in background and passes it to the listener
     * 
     * @param onChaceDataLoadedListener
     *            receives the cached model, or null if there is none
     */
    public void asyncLoadCache(final OnChaceDataLoadedListener onChaceDataLoadedListener) {
        // getCacheData runs on a background thread, and the listener is called on the main thread.
        // The listener must not be null. It receives null when there is no cache, the cache has
        // expired, or loading failed.
        AsyncTask<Void, Void, M> asyncTask = new AsyncTask<Void, Void, M>() {

            @Override
            protected M doInBackground(Void... params) {
                return CacheJsonDao.this.getCacheData();
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void onPostExecute(M result) {
                onChaceDataLoadedListener.onChaceDataLoaded(result);
            }

        };

        asyncTask.execute();
    }

    /**
     * Return a model using the cache file
     * 
     * @return model
     */
    public M getCacheData() {
        if (this.cacheFilename == null) {
            throw new UnsupportedOperationException(
                    "Cannot call getCacheData method if you have created this instance with a null cacheFilename, it is expected to work with NO CACHE!");
        }

        M responseModel = null;
        try {
            // Only an unexpired file is loaded, so an expired cache yields null just like a
            // missing one. Load failures are logged and also yield null instead of propagating.
            if (this.existsCache()) {
                responseModel = this.objectCacher.loadObject(this.cacheFilename);
            }
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error on Load cache filename: " + this.cacheFilename,
                    e);
        }

        return responseModel;
    }

    /**
     * Clears the file where the JSON data is cached
     * 
     * @return true if the cache file was deleted
     */
    public boolean clearCacheData() {
        boolean ret = false;
        if (this.cacheFilename != null) {
            // Returns false when no filename was given or the file is missing. Deleting a missing
            // file is not reported as an error.
            InternalFileManager internalFileManager = new InternalFileManager(context);
            try {
                internalFileManager.delete(this.cacheFilename);
                ret = true;
            } catch (FileNotFoundException e) {
                // To be called if file is not found, this will be ignored anyway
                ret = false;
            }
        }
        return ret;
    }

    /**
     * @param refreshCache
     *            if true the received remote data is saved to the cache file
     */
    public void loadRemoteData(final boolean refreshCache) {

        // The request runs off the main thread. onPostExecute then runs on the main thread, so all
        // listeners are called there.
        AsyncTask<Void, Void, AsyncTaskResult<M>> task = new AsyncTask<Void, Void, AsyncTaskResult<M>>() {

            @Override
            protected AsyncTaskResult<M> doInBackground(Void... params) {
                AsyncTaskResult<M> responseAsyncTaskResult = new AsyncTaskResult<M>();
                try {
                    // 1. Invoke rpcCall and wait for a JSON response
                    Log.d(this.getClass().getSimpleName(), "Calling web service");

                    JSONRPC2Response jsonResponse = jsonRpcClient.executeRequest();

                    // 2. Check whether the JSON-RPC response indicates success
                    if (jsonResponse.indicatesSuccess()) {

                        // An error object inside a response counts as a failure. It is thrown here
                        // so it reaches the exception path below, not the bad-response path.
                        if (jsonResponse.getError() != null) {
                            throw CacheJsonDao.this.jsonRpcClient.getRemoteException(jsonResponse);
                        }

                        // Response was generated successfully
                        responseAsyncTaskResult.setResponseSuccessful(true);

                        // 3. Convert the JSON response to a Java object (the data model), if exists a valid parser for succesful responses in jsonParser
                        if (CacheJsonDao.this.jsonParser != null) {

                            // The result must be a JSON object. Any other shape causes a
                            // ClassCastException, which is caught below and reported as an
                            // exception.
                            JSONObject jsonResponseObject = (JSONObject) jsonResponse.getResult();
                            String jsonResponseObjectString = jsonResponseObject
                                    .toJSONString();

                            // Parse Json String into a java Object
                            M responseModel = jsonParser
                                    .parseJson(jsonResponseObjectString);
                            responseAsyncTaskResult.setResult(responseModel);
                        }
                    } else {
                        responseAsyncTaskResult.setResponseSuccessful(false);
                        responseAsyncTaskResult.setResponse(jsonResponse);
                    }
                } catch (Exception e) {
                    // Network, remote and parsing failures all end here. None of them reaches the
                    // UI thread as a thrown exception.
                    responseAsyncTaskResult.setException(e);
                }
                return responseAsyncTaskResult;
            }

            @Override
            protected void onPostExecute(AsyncTaskResult<M> result) {
                super.onPostExecute(result);

                if (result == null) {
                    throw new IllegalStateException("Found a null instance of "
                            + AsyncTaskResult.class.getSimpleName() + " in "
                            + this.getClass().getSimpleName());
                }

                // An exception takes priority over the success flag: a result carrying an
                // exception never reaches the bad-response or data listeners.
                if (result.getException() != null) {
                    if (CacheJsonDao.this.onExceptionListener != null) {
                        CacheJsonDao.this.onExceptionListener.onExceptionOccurred(
                                CacheJsonDao.this.jsonRpcClient, result.getException());
                    } else {
                        Log.w(CacheJsonDao.this.getClass().getSimpleName(), "Exception Occurred with NO HANDLER!");
                    }
                } else {
                    // no Exception (successful OR bad response)
                    if (!result.isResponseSuccessful()) {
                        JSONRPC2Response response = result.getResponse();
                        if (CacheJsonDao.this.onBadResponseListener != null) {
                            CacheJsonDao.this.onBadResponseListener.onBadResponseReceived(response);
                        } else {
                            Log.w(CacheJsonDao.this.getClass().getSimpleName(),
                                    "BadResponse Received with NO HANDLER!");
                        }
                    } else {
                        M resultModel = result.getResult();

                        // Cache remote data if boolean is set to true and a non null cacheFilename exists (cacheFilename could be null to use it with anonimous data and NO CACHE
                        if (refreshCache && (CacheJsonDao.this.cacheFilename != null)
                                && resultModel != null) {

                            // Cache remotly fetched data
                            try {
                                // The cache is written before the data listener runs, so the
                                // listener can already read the new data through getCacheData. A
                                // write failure is only logged, and the listener is still
                                // notified.
                                CacheJsonDao.this.objectCacher.cacheObject(resultModel,
                                        CacheJsonDao.this.cacheFilename);
                            } catch (IOException e) {
                                Log.e(this.getClass().getSimpleName(),
                                        "Error occured in caching data", e);
                            }
                        }

                        // With no data listener set, a successful result is dropped without a log
                        // entry.
                        if (CacheJsonDao.this.onRemoteDataReceivedListener != null) {
                            CacheJsonDao.this.onRemoteDataReceivedListener.onDataReceived(resultModel);
                        }
                    }
                }
            }

        };

        // Call execute() to start the async call
        task.execute();
    }

    /**
     * Default parameter: refreshCache is true
     */
    public void loadRemoteData() {
        // Successful remote data is written to the cache file when a filename was given.
        this.loadRemoteData(true);
    }

    public void setOnRemoteDataReceivedListener(
            OnRemoteDataReceivedListener<M> onRemoteDataReceivedListener) {
        this.onRemoteDataReceivedListener = onRemoteDataReceivedListener;
    }

    public void setOnBadResponseListener(OnBadResponseListener onBadResponseListener) {
        this.onBadResponseListener = onBadResponseListener;
    }

    public void setOnExceptionListener(OnExceptionListener onExceptionListener) {
        this.onExceptionListener = onExceptionListener;
    }

    public static interface OnRemoteDataReceivedListener<M> {

        void onDataReceived(M result);

    }

    public static interface OnExceptionListener {

        void onExceptionOccurred(JsonRpcClient jsonRpcClient, Exception e);

    }

    public static interface OnBadResponseListener {

        void onBadResponseReceived(JSONRPC2Response response);

    }

    public static interface OnChaceDataLoadedListener<M> {

        void onChaceDataLoaded(M result);

    }

    /**
     * Internal class for handling results in the case of an exception.
     * You could set if a response was successful or not and get the result in the case it was succesful
     * Otherwise you could set the exception that occured and get it using {@link #getException()}
     */
    public class AsyncTaskResult<R extends Serializable> {

        private R result;
        private Exception exception;
        private JSONRPC2Response response;
        private boolean isResponseSuccessful;

        public Exception getException() {
            return this.exception;
        }

        public R getResult() {
            return this.result;
        }

        public void setException(Exception exception) {
            this.exception = exception;
        }

        public void setResult(R result) {
            this.result = result;
        }

        public void setResponse(JSONRPC2Response response) {
            this.response = response;
        }

        public void setResponseSuccessful(boolean isResponseSuccessful) {
            this.isResponseSuccessful = isResponseSuccessful;
        }

        public boolean isResponseSuccessful() {
            return this.isResponseSuccessful;
        }

        public JSONRPC2Response getResponse() {
            return this.response;
        }
    }

}
