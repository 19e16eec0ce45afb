/*
 * Holds fixed SDK settings plus a set of public static URL fields that stay null until
 * setDevelopmentEnvironment or setProductionEnvironment runs. Either method first copies the
 * environment's base domain and URLs into those fields, then calls setRemoteUrls, which builds the
 * JSON-RPC, download, purchase-check and static-file URLs from them. The JSON-RPC endpoint depends
 * on the calling package name, and unknown packages are rejected. Because the fields are shared
 * static state, the last environment call wins for every reader.
 */
package co.ralbedex.sdk;

public class ConstantsSDK {
    public static final class ion{
        public static final boolean ENABLE_SMART_SIZE = false;
    }
	public static final class cache{
        protected static final long MINUTE_MILLISECS = 60000;

        public static final boolean NO_CACHE_BOOL = false;
		public static final int NO_CACHE = 0;
		/**
		 * 60 × 60000 gives 3,600,000 ms.
		 */
		public static final long GLOBAL_URLIMAGE_IMAGES_CACHE_MILLISECS = 60*MINUTE_MILLISECS; //1 hour
		public static final int GLOBAL_CACHEJSONDAO_CACHE_EXPIRATION_MINUTES = 60;
	}

    public static final String IVERSE_CLIENT_AUTHORIZED_PACKAGE_NAME = "com.iversecomics.comicsplus.android";
    public static final String EDITOR_PACKAGE_NAME = "co.ralbedex.editor";
    public static final String STORE_PACKAGE_NAME = "co.ralbedex.reader";
    public static final String SDK_PACKAGE_NAME = "co.ralbedex.sdk";

    /**
     * Matches by substring, so any package name that contains the single-comic prefix counts,
     * including one with an extra suffix; null gives false.
     */
    public static boolean isSingleComicApp(final String packageName){
    	boolean result = false;
    	if(packageName != null && packageName.contains("co.ralbedex.singlecomic")){
    		
    		result = true;
    	}
    	return result;
    }
    
	public static final class urls{
		/**
		 * These fields are written by the environment setters below; read before either setter
		 * runs, they are null.
		 */
		public static String RALBEDEX_DOMAIN;
		public static String RALBEDEX_STATIC_CONTENTS_DOMAIN;
		public static String RALBEDEX_HTTP_URL;
		public static String RALBEDEX_ANDROID_HTTP_URL;
		public static String IVERSE_GATEWAY_COMICS_DOWNLOAD_REPOSITORY_URL;
		public static String COMICS_DOWNLOAD_REPOSITORY_URL;
		public static String JSONRPC_WEBSERVICE_URL;
		public static String FILESERVER_STATICS_URL;
		public static String VERIFY_PURCHASE_URL;

        public final static class development{
			
			public final static String DEVELOPMENT_RALBEDEX_DOMAIN = "dev.books.example";
            public final static String DEVELOPMENT_RALBEDEX_STATIC_CONTENTS_DOMAIN = "https://dev.books.example";
            public final static String DEVELOPMENT_RALBEDEX_HTTP_URL = "https://dev.books.example/";
            public final static String DEVELOPMENT_RALBEDEX_ANDROID_HTTP_URL = "https://dev-android.books.example/";

		}

		public final static class singlecomic{
			public final static String WEB_SERVICE_URL_FILE = "singlecomic";
		}
		
		public final static class editor{
			public final static String WEB_SERVICE_URL_FILE = "editor";
		}
		public final static class iverse_gateway{
			public final static String WEB_SERVICE_CONTROLLER_FILE = "iverse_gateway";
		}
		public final static class store{
			public final static String WEB_SERVICE_CONTROLLER_FILE = "app";
		}

        public final static class production{
			public final static String PRODUCTION_RALBEDEX_DOMAIN = "books.example";
            public final static String PRODUCTION_RALBEDEX_STATIC_CONTENTS_DOMAIN = "https://books.example";
	    	/**
	    	 * These two are built from RALBEDEX_DOMAIN when this class first initializes and
	    	 * stay fixed after that. That field must already hold the production domain at that
	    	 * moment.
	    	 */
	    	public final static String PRODUCTION_RALBEDEX_HTTP_URL = "https://" + RALBEDEX_DOMAIN + ":443/";
            public final static String PRODUCTION_RALBEDEX_ANDROID_HTTP_URL = "https://android." + RALBEDEX_DOMAIN + ":443/";

        }

		public static void setDevelopmentEnvironment(final String packageName){
			RALBEDEX_DOMAIN = development.DEVELOPMENT_RALBEDEX_DOMAIN;
            RALBEDEX_STATIC_CONTENTS_DOMAIN = development.DEVELOPMENT_RALBEDEX_STATIC_CONTENTS_DOMAIN;
			RALBEDEX_HTTP_URL = development.DEVELOPMENT_RALBEDEX_HTTP_URL;
			RALBEDEX_ANDROID_HTTP_URL = development.DEVELOPMENT_RALBEDEX_ANDROID_HTTP_URL;
            setRemoteUrls(packageName);
		}
        public static void setProductionEnvironment(final String packageName){
			// This assignment must come before the HTTP URL reads below: the domain is a
			// compile-time constant and reading it does not initialize the production class, but
			// reading its HTTP URL does, and that initialization reads RALBEDEX_DOMAIN.
			RALBEDEX_DOMAIN = production.PRODUCTION_RALBEDEX_DOMAIN;
			RALBEDEX_STATIC_CONTENTS_DOMAIN = production.PRODUCTION_RALBEDEX_STATIC_CONTENTS_DOMAIN;
	        RALBEDEX_HTTP_URL = production.PRODUCTION_RALBEDEX_HTTP_URL;
	    	RALBEDEX_ANDROID_HTTP_URL = production.PRODUCTION_RALBEDEX_ANDROID_HTTP_URL;
            setRemoteUrls(packageName);
		}
		// Picks the web service controller for the calling client; unknown clients are rejected
		protected static void setRemoteUrls(final String packageName){
			// Exact package matches are tried first; the thrown IllegalStateException leaves the
			// derived URLs below at their previous values, while the base domain fields have
			// already been switched.
			if(IVERSE_CLIENT_AUTHORIZED_PACKAGE_NAME.equals(packageName)){
				
				// %1$s to %3$s are positional format specifiers, so this string is a template
				// rather than a usable URL.
				JSONRPC_WEBSERVICE_URL = RALBEDEX_ANDROID_HTTP_URL + "books/" + iverse_gateway.WEB_SERVICE_CONTROLLER_FILE + "/ws/%1$s/%2$s/%3$s/jsonrpc2";
			}else if(STORE_PACKAGE_NAME.equals(packageName)){
				JSONRPC_WEBSERVICE_URL = RALBEDEX_ANDROID_HTTP_URL + "books/" + store.WEB_SERVICE_CONTROLLER_FILE + "/ws/%1$s/%2$s/%3$s/jsonrpc2";
			}else if(EDITOR_PACKAGE_NAME.equals(packageName)){
				JSONRPC_WEBSERVICE_URL = RALBEDEX_ANDROID_HTTP_URL + "books/" + editor.WEB_SERVICE_URL_FILE + "/ws/%1$s/%2$s/%3$s/jsonrpc2";
			}else if(isSingleComicApp(packageName)){
				JSONRPC_WEBSERVICE_URL = RALBEDEX_ANDROID_HTTP_URL + "books/" + singlecomic.WEB_SERVICE_URL_FILE + "/ws/%1$s/%2$s/%3$s/jsonrpc2";
			}else{
				throw new IllegalStateException("UnAuthorized client!");
			}
			
			FILESERVER_STATICS_URL = RALBEDEX_STATIC_CONTENTS_DOMAIN;
	    	VERIFY_PURCHASE_URL = "https://" + RALBEDEX_DOMAIN + "/verify_google_purchase.php?";
	    	// Uses the store controller whatever the package, and the iverse download URL is set
	    	// to the same string.
	    	COMICS_DOWNLOAD_REPOSITORY_URL = RALBEDEX_ANDROID_HTTP_URL + "books/" + store.WEB_SERVICE_CONTROLLER_FILE + "/getDinamicComicFile";
	    	IVERSE_GATEWAY_COMICS_DOWNLOAD_REPOSITORY_URL = COMICS_DOWNLOAD_REPOSITORY_URL;
	    	
		}
	}

    public static final class jsonrpc{
        public static final class tokens{
            public static final String ANDROID_CLIENT_WEB_SERVICE_TOKEN = "androidclient";

            public static final String  ANONYMOUS_USER_TOKEN_FOR_PUBLIC_URLS = "anonymous_user";

        }
    }
}
