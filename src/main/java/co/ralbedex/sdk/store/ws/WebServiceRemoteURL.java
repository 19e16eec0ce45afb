package co.ralbedex.sdk.store.ws;

import android.content.Context;
import android.content.pm.PackageManager;

import co.ralbedex.sdk.ConstantsSDK;

public class WebServiceRemoteURL

{
    /**
     * Shared by all callers. setContext must run before getPublicURL, or getCodeVersion throws
     * IllegalStateException.
     */
    static Context context;

    /**
     * Defines the context to use for obtaining the version
     * 
     * @param _context
     */
    public static void setContext(Context _context) {
        context = _context;
    }

    public static String getPublicURL() {
        int appCodeVersionFinal = getCodeVersion();
        // Arguments fill the format in order: app version code, client name, user token.
        return String.format(ConstantsSDK.urls.JSONRPC_WEBSERVICE_URL,
                appCodeVersionFinal, "androidclient", "anonymous_user");
    }

    /**
     * @throws IllegalStateException
     *             - if the context is null
     * @return the version code of the app
     */
    private static int getCodeVersion() {
        if (context == null) {
            throw new IllegalStateException("Context is null! Cannot create a valid URL");
        }

        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Will wrap with a RuntimeException (this in theory cannt happen)
            throw new RuntimeException(e);
        }
    }

    /**
     * Uses a fixed version code of 0 and never reads the context, so it works without setContext.
     */
    public static String getPrivateURL(String oauth_token) {
        int appCodeVersionFinal = 0;
        return String.format(ConstantsSDK.urls.JSONRPC_WEBSERVICE_URL,
                appCodeVersionFinal, "androidclient", oauth_token);
    }

}
