/*
 * Holds the single-comic app's shared names and values in nested classes grouped by purpose. These
 * cover preference store names and keys, broadcast action and notification identifiers, storage
 * paths, the web-service cache file name, analytics action labels and last-page image file names.
 * Every member is a constant except the sdpaths strings, which are plain mutable statics.
 */
package co.ralbedex.singlecomic;

public class ConstantsSingleComic {
	
	/**
	 * Named differently from PREFS_NAME below, so it refers to a separate preferences store.
	 */
	public static final String APP_INSTALLATION_MONITOR_PREFS_NAME = "vsbssdk_prefs";
	
	public static final class notificationtypes {
		public static final String COMIC_READY_TO_READ_NOTIFICATION = "COMIC_READY_TO_READ_NOTIFICATION";
	}
	
	public static final class broadcastActions {
		/**
		 * Each action string is the app package name followed by the constant's own name.
		 */
		public static final String NOTIFY_UNPACKAGE_PROGRESS_PERCENT_ACTION 				= "co.ralbedex.singlecomic.NOTIFY_UNPACKAGE_PROGRESS_PERCENT_ACTION";
		public static final String NOTIFY_STATIC_GOTO_MARKET_RESOURCES_COPY_COMPLETED_ACTION 	=	"co.ralbedex.singlecomic.NOTIFY_STATIC_GOTO_MARKET_RESOURCES_COPY_COMPLETED_ACTION";
	}

	public static final class sdpaths {
		/**
		 * This field has no initializer, and the paths below are computed once, when the class
		 * initializes, from whatever it holds at that time. Assigning it later leaves them
		 * unchanged, so each derived path must be reassigned if the base directory changes.
		 */
		public static String APP_DATA_DIRECTORY;
		public static String COMICS_APP_DATA_DIRECTORY 			= APP_DATA_DIRECTORY + "/comics";
		public static String ZIPS_APP_DATA_DIRECTORY 			= sdpaths.APP_DATA_DIRECTORY + "/zips";
		public static String APP_LOG_FILE_FILEPATH 			= APP_DATA_DIRECTORY + "/logs/vb.log";
	}

	public static final String PREFS_NAME = "vsb_sc_prefs";
	public static final class preferences {
		/**
		 * The stored key text differs from the constant's name. Saved flags are found by this
		 * text, so changing it loses earlier values.
		 */
		public static final String IS_COMIC_STATIC_RESOURCES_PREPARATION_COMPLETED_KEY = "IS_COMIC_UNPACKAGING_COMPLETED_KEY";
		public static final String WAS_DISPLAYED_PRESENTATION_VIDEO_KEY = "WAS_DISPLAYED_PRESENTATION_VIDEO_KEY";
		public static final String IS_SURVEY_QUESTION_ASKED = "IS_SURVEY_QUESTION_ASKED";
		
		public static final String APP_INT_CODE_VERSION_INSTALLED = "APP_INT_CODE_VERSION_INSTALLED";
		
		public static final String APP_PACKAGE_LAST_MODIFIED_DATE_LONG = "APP_PACKAGE_LAST_MODIFIED_DATE_LONG";
	}
	
	public static final class wscache {
	
		public static final String GET_QUESTIONS_FOR_ISSUE_CACHE_FILENAME 		= "getQuestionsForIssue.json";
		
	}
	
	public static final class analytics {
		
		public static final class actions {
			/**
			 * The recorded labels are these values, which differ from the constant names; for
			 * example, SINGLE_COMIC_PAGE_OPENED records SinglePageOpened.
			 */
			public static final String SINGLE_COMIC_PAGE_OPENED = "SinglePageOpened";
			public static final String GENERIC_SHARE_CLICK = "GenericShareClick";
			public static final String FACEBOOK_SHARE_ICON_CLICK = "FacebookShareClick";
			public static final String TWITTER_SHARE_ICON_CLICK = "TwitterShareClick";			
			public static final String DOUBLE_TAP_EVENT = "DoubleTapEvent";
			public static final String GO_TO_MARKET_CLICK = "GoToMarketButtonClick";
		}	
	}
	

	
	public static final class lastpage {
		
		public static final class landscapeTablet {
			//GO TO MARKET
			public static final String GO_TO_MARKET_LAST_PAGE_BACKGROUND_PREVIEW_FILENAME			=	"airmid_reader_preview_last_page_bkg.jpg";
			/**
			 * The old and new balloon names differ only in extension, .jpg versus .png, so both
			 * files can sit in one directory.
			 */
			public static final String OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = "open_store_balloon.jpg";
			public static final String NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = "open_store_balloon.png";
			
			public static final String GO_TO_MARKET_LAST_PAGE_BACKGROUND_FILENAME	=	"last_page_bkg.jpg";
			
			//SHARE
			public static final String TWITTER_SHARE_ICON_BALLOON_FILENAME	=	"twitter_share_icon.png";
			public static final String FACEBOOK_SHARE_ICON_BALLOON_FILENAME	=	"facebook_share_icon.png";
			public static final String SHARE_TEXT_ICON_BALLOON_FILENAME		=	"share_text_icon.png";

		}
		/**
		 * Uses the same field names as landscapeTablet but with phone_ prefixed file names, so
		 * code can pick one set by layout.
		 */
		public static final class portraitPhone {
			
			//GO TO MARKET
            public static final int BACKGROUND_FILE_WIDTH = 800;
            /**
             * Together with the width above, this gives an 800 by 600 background size.
             */
            public static final int BACKGROUND_FILE_HEIGHT = 600;
			public static final String GO_TO_MARKET_LAST_PAGE_BACKGROUND_PREVIEW_FILENAME			=	"airmid_reader_preview_phone_last_page_bkg.jpg";
			public static final String OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = "phone_open_store_balloon.jpg";
			public static final String NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME = "phone_open_store_balloon.png";
			
			public static final String GO_TO_MARKET_LAST_PAGE_BACKGROUND_FILENAME	=	"phone_last_page_bkg.jpg";

			//SHARE
			public static final String TWITTER_SHARE_ICON_BALLOON_FILENAME	=	"phone_twitter_share_icon.png";
			public static final String FACEBOOK_SHARE_ICON_BALLOON_FILENAME	=	"phone_facebook_share_icon.png";
			public static final String SHARE_TEXT_ICON_BALLOON_FILENAME		=	"phone_share_text_icon.png";
			
		}
	}
	
	
	
	
	
}
