/*
 * Extends the SDK reader activity for one bundled comic. customizeComicDataStructure appends a
 * generated closing page with a store balloon and up to three share balloons. Their positions are
 * written for a 768 x 1024 page and converted for phone packages by the static coordinate helpers.
 * The activity reports screen views, share and double-tap events and page openings to analytics.
 * When the superclass hook afterDrawOrTurnPage reports the last page, it may show one survey
 * question. That dialog is kept in a field so the answer listener and onDestroy can close it.
 */
package co.ralbedex.singlecomic;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import co.ralbedex.sdk.ConstantsSDK;
import co.ralbedex.sdk.player.ReaderActivity;
import co.ralbedex.sdk.player.models.Balloon;
import co.ralbedex.sdk.player.models.Comic;
import co.ralbedex.sdk.player.models.Page;
import co.ralbedex.sdk.player.models.PageInfo;
import co.ralbedex.sdk.survey.models.Answer;
import co.ralbedex.sdk.survey.models.Question;
import co.ralbedex.sdk.survey.ui.SurveyQuestionView;
import co.ralbedex.singlecomic.survey.QuestionsSurveyManager;

import com.cylenix.device.DeviceInfo;
import com.cylenix.net.utils.ConnectivityInfo;
import com.cylenix.sharing.ShareUtils;
import com.cylenix.stores.StoreUtils;
import com.cylenix.widget.alert.AlertDialogUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the survey dialog as instance state; the comic, comicToReadId and page index are read
 * from the superclass.
 */
public class SingleComicReaderActivity extends ReaderActivity {

    /**
     * Holds the most recently shown survey dialog, or null until one has been shown. It is written
     * on the UI thread in afterDrawOrTurnPage and read by the answer listener, to close the dialog
     * after an answer, and by onDestroy.
     */
    public AlertDialog surveyQuestionAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the simple class name, a colon, then the application name, so each
        // app built on this activity reports under its own name. The hit is sent on every resume,
        // not only the first start.
        Tracker t = ((SingleComicVbApplication) getApplication())
                .getTracker(SingleComicVbApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getClass().getSimpleName() + ":" + SingleComicVbApplication.getApplicationName(this));
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    protected void onGenericShareIconClick(View v) {
        // Tracking happens before delegating, so the event is recorded even if the superclass
        // share handling then throws.
        SingleComicVbApplication.trackAnalyticsEvent(this, ConstantsSingleComic.analytics.actions.GENERIC_SHARE_CLICK);
        super.onGenericShareIconClick(v);
    }

    @Override
    protected boolean onDoubleTapEvent(MotionEvent e) {
        SingleComicVbApplication.trackAnalyticsEvent(this, ConstantsSingleComic.analytics.actions.DOUBLE_TAP_EVENT);
        // The superclass result is returned unchanged, so tracking never alters gesture handling.
        return super.onDoubleTapEvent(e);
    }

    @Override
    protected void afterDrawOrTurnPage() {
        // The title falls back from the comic's title, to the activity title, to a fixed
        // placeholder. Any exception in this block is swallowed, so an analytics failure cannot
        // stop the survey check below.
        try {
            String title = "UNKNOWN_TITLE";
            if (super.comic != null) {
                title = super.comic.getTitle();
            } else if (super.getTitle() != null) {
                title = (String) super.getTitle();
            }
            SingleComicVbApplication.trackPageOpenedEvent(this, title, super.getCurrentPageIndex());
        } catch (Exception exception) {
            // analytics errors are ignored
        }

        // This runs on every draw of the last page. The flag checked below is therefore the only
        // thing limiting how often the survey appears.
        if (super.isLastPage()) {
            long comicIssueID = SingleComicVbApplication.getManifestBundledComicId(this);
            final QuestionsSurveyManager questionsSurveyManager = new QuestionsSurveyManager(this, comicIssueID);
            // While the flag is unset, each arrival at the last page loads questions and may build
            // a new dialog. The answer listener below is what sets it.
            boolean isQuestionAsked = questionsSurveyManager.isQuestionAsked();

            if (!isQuestionAsked) {

                // Questions are loaded on the calling thread before the task starts; the task
                // itself only tests the result for null.
                final List<Question> questions = questionsSurveyManager.loadQuestionsForComicIssue();

                // The background step does no work beyond the null check. It posts the dialog
                // building back to the UI thread, since views and dialogs have to be created
                // there.
                final AsyncTask<Void, Void, Void> asyncAskQuestionSurveyTask = new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {

                        try {
                            // With a null list no dialog is shown and the flag stays unset, so the
                            // check repeats on the next draw of the last page. An empty list is
                            // not caught here and is passed on to getRandomQuestion.
                            if (questions == null) {
                                return null; // question surveys not available
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs later on the UI thread. Anything it throws is
                                    // outside the surrounding try, which covers only posting the
                                    // runnable.
                                    Question question = QuestionsSurveyManager.getRandomQuestion(questions);

                                    SurveyQuestionView surveyQuestionView = new SurveyQuestionView(SingleComicReaderActivity.this, question);
                                    surveyQuestionView.setOnQuestionAnsweredListener(new SurveyQuestionView.OnQuestionAnsweredListener() {
                                        @Override
                                        public void OnQuestionAnswered(final Question question, final Answer answer) {
                                            // track answer into the webservice
                                            if (ConnectivityInfo.isConnectionAvailable(SingleComicReaderActivity.this)) {
                                                // The upload is attempted only when a connection is
                                                // available at answer time. Offline answers are not
                                                // kept for later, yet the flag below is still set.
                                                final AsyncTask<Void, Void, Void> uploadAnswerToServerAsyncTask = new AsyncTask<Void, Void, Void>() {
                                                    @Override
                                                    protected Void doInBackground(Void... params) {
                                                        try {
                                                            // This runs off the UI thread because it talks to
                                                            // the server. Any exception is logged and dropped,
                                                            // so a failed upload leaves the answer recorded
                                                            // locally as asked.
                                                            questionsSurveyManager.trackQuestionAnswerOnServer(question, answer);
                                                        } catch (Exception exception) {
                                                            Log.e(QuestionsSurveyManager.class.getSimpleName(), "Error on uploadAnswerToServerAsyncTask", exception);
                                                        }

                                                        return null;
                                                    }
                                                };
                                                uploadAnswerToServerAsyncTask.execute();
                                            }

                                            // The flag is set on the UI thread whether or not the
                                            // upload ran or succeeded.
                                            questionsSurveyManager.setPreferencesFlagQuestionAsked();
                                            // This closes the dialog held in the field, which is
                                            // the one just answered unless a later showing has
                                            // replaced it.
                                            if (surveyQuestionAlertDialog != null) {
                                                surveyQuestionAlertDialog.dismiss();
                                            }
                                        }
                                    });
                                    surveyQuestionView.initialize();
                                    // The field is assigned before show, so the answer listener,
                                    // which only reads the field, can dismiss this dialog.
                                    surveyQuestionAlertDialog = AlertDialogUtils.createSimpleAlert(SingleComicReaderActivity.this, surveyQuestionView);
                                    surveyQuestionAlertDialog.show();
                                }
                            });
                        } catch (Exception exception) {
                            // Only failures while posting the runnable reach here. They are both
                            // logged with the task name and printed.
                            Log.e(SingleComicReaderActivity.class.getSimpleName(), "Error on asyncAskQuestionSurveyTask", exception);
                            exception.printStackTrace();
                        }

                        return null;
                    }
                };
                asyncAskQuestionSurveyTask.execute();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog's window must not outlive the activity; the question stays unanswered.
        if (surveyQuestionAlertDialog != null) {
            surveyQuestionAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void customizeComicDataStructure(Comic comic, String languageId) {
        // Builds the closing page. The store balloon is always added; each share balloon is added
        // only if its image file exists in the comic's balloon directory.
        final List<Balloon> balloons = new ArrayList<Balloon>();

        // Balloon images are looked up in the directory for comicToReadId under the app's comics
        // data folder. The Uri's string form is used as a plain file path for the existence checks
        // below.
        final Uri balloonsDirUri = Balloon.getBalloonsDirUri(this, ConstantsSingleComic.sdpaths.COMICS_APP_DATA_DIRECTORY, comicToReadId + "");
        final Balloon gotoStoresBalloon;
        // Each asset name starts from the tablet constant and gets a "phone_" prefix for phone
        // package comics. Both image sets must follow that naming for the checks and sources to
        // match.
        String lastPageBackgroundFilename = ConstantsSingleComic.lastpage.landscapeTablet.GO_TO_MARKET_LAST_PAGE_BACKGROUND_FILENAME;
        if (comic.isPhonePackageType()) {
            lastPageBackgroundFilename = "phone_" + lastPageBackgroundFilename;
        }

        String oldStoreBalloonFilename = ConstantsSingleComic.lastpage.landscapeTablet.OLD_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
        if (comic.isPhonePackageType()) {
            oldStoreBalloonFilename = "phone_" + oldStoreBalloonFilename;
        }

        String newStoreBalloonFilename = ConstantsSingleComic.lastpage.landscapeTablet.NEW_V7_GO_TO_MARKET_LAST_PAGE_BALLOON_SRC_FILENAME;
        if (comic.isPhonePackageType()) {
            newStoreBalloonFilename = "phone_" + newStoreBalloonFilename;
        }


        String facebookShareIconFilename = ConstantsSingleComic.lastpage.landscapeTablet.FACEBOOK_SHARE_ICON_BALLOON_FILENAME;
        if (comic.isPhonePackageType()) {
            facebookShareIconFilename = "phone_" + facebookShareIconFilename;
        }

        String twitterShareIconFilename = ConstantsSingleComic.lastpage.landscapeTablet.TWITTER_SHARE_ICON_BALLOON_FILENAME;
        if (comic.isPhonePackageType()) {
            twitterShareIconFilename = "phone_" + twitterShareIconFilename;
        }

        String shareTextIconFilename = ConstantsSingleComic.lastpage.landscapeTablet.SHARE_TEXT_ICON_BALLOON_FILENAME;
        if (comic.isPhonePackageType()) {
            shareTextIconFilename = "phone_" + shareTextIconFilename;
        }

        final String gotoStoreBalloonSrc;
        // The newer store balloon image is preferred when its file exists. Otherwise the older
        // name is used without checking that its file is present.
        final File newStoreBalloonFile = new File(balloonsDirUri.toString() + File.separator + newStoreBalloonFilename);
        if (newStoreBalloonFile.exists()) {
            gotoStoreBalloonSrc = newStoreBalloonFilename;
        } else {
            gotoStoreBalloonSrc = oldStoreBalloonFilename;
        }

        gotoStoresBalloon = new Balloon();
        gotoStoresBalloon.setSrc(gotoStoreBalloonSrc);
        // Coordinates are written for a 768 x 1024 page and converted by the helpers for phone
        // packages. With the 800 x 600 background the helper docs describe, X 201 becomes
        // 201*800/768 = 209. Y 867 becomes 867*600/1024 = 508, minus 25 gives 483.
        gotoStoresBalloon.setX(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 201));
        gotoStoresBalloon.setY(SingleComicReaderActivity.getBalloonCoordinateOnYAxis(comic, 867));
        // The zoomed position keeps the same X and sits 40 units higher on the tablet page, 827
        // against 867, before conversion.
        gotoStoresBalloon.setxZoom(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 201));
        gotoStoresBalloon.setyZoom(SingleComicReaderActivity.getBalloonCoordinateOnYAxis(comic, 827));
        gotoStoresBalloon.setZoomGrowthRatio(1.4f);
        // A tap records the store click, then opens the store page chosen by manufacturer.
        gotoStoresBalloon.setCustomOnClickDelegate(new Balloon.CustomOnClickDelegate() {
            @Override
            public void executeCustomActionOnClick() {
                SingleComicVbApplication.trackGoToMarketClick(SingleComicReaderActivity.this);

                SingleComicReaderActivity.this.openStoreAppPageDinamically();
            }
        });
        // if phone portrait:
        SingleComicReaderActivity.overrideCoordinateForPhonePortraitOpenStoreBalloon(comic, gotoStoresBalloon);

        // For phone packages the adjustment above moves only X and Y, by +40 and -25, so the
        // example ends at 249, 458. xZoom and yZoom keep their converted values.
        balloons.add(gotoStoresBalloon);


        // add share balloons
        final Balloon shareTextBalloon;
        final File shareTextFile = new File(balloonsDirUri.toString() + File.separator + shareTextIconFilename);
        // All share balloons share one row, Y 957 and zoom Y 907, spaced 176 apart at X 127, 303
        // and 479 on the tablet page. A missing file leaves its slot empty; the others do not
        // shift.
        float shareBalloonsY = SingleComicReaderActivity.getBalloonCoordinateOnYAxis(comic, 957);
        if (shareTextFile.exists()) {
            shareTextBalloon = new Balloon();
            shareTextBalloon.setSrc(shareTextIconFilename);
            shareTextBalloon.setX(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 127));
            shareTextBalloon.setY(shareBalloonsY);
            shareTextBalloon.setxZoom(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 127));
            shareTextBalloon.setyZoom(SingleComicReaderActivity.getBalloonCoordinateOnYAxis(comic, 907));
            shareTextBalloon.setZoomGrowthRatio(1.4f);
            shareTextBalloon.setCustomOnClickDelegate(new Balloon.CustomOnClickDelegate() {
                @Override
                public void executeCustomActionOnClick() {
                    // this share mode is not supported.
                }
            });
            balloons.add(shareTextBalloon);
        } else shareTextBalloon = null;

        final Balloon facebookShareBalloon;
        final File facebookShareFile = new File(balloonsDirUri.toString() + File.separator + facebookShareIconFilename);
        if (facebookShareFile.exists()) {
            facebookShareBalloon = new Balloon();
            facebookShareBalloon.setSrc(facebookShareIconFilename);
            facebookShareBalloon.setX(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 303));
            facebookShareBalloon.setY(shareBalloonsY);
            facebookShareBalloon.setxZoom(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 303));
            facebookShareBalloon.setyZoom(SingleComicReaderActivity.getBalloonCoordinateOnYAxis(comic, 907));
            facebookShareBalloon.setZoomGrowthRatio(1.4f);
            facebookShareBalloon.setCustomOnClickDelegate(new Balloon.CustomOnClickDelegate() {
                @Override
                public void executeCustomActionOnClick() {
                    SingleComicVbApplication.trackAnalyticsEvent(SingleComicReaderActivity.this, ConstantsSingleComic.analytics.actions.FACEBOOK_SHARE_ICON_CLICK);
                    // If the app is present, the message is shared through it. Otherwise an alert
                    // is shown instead, and nothing is shared.
                    if (DeviceInfo.Applications.isFacebookInstalled(SingleComicReaderActivity.this)) {
                        String shareableUrl = co.ralbedex.sdk.store.models.Comic.getComicShareURL(comicToReadId + "");
                        String appName = SingleComicVbApplication.getApplicationName(SingleComicReaderActivity.this);
                        // The share_default_message resource takes two format arguments: the
                        // application name, then the share URL built from comicToReadId.
                        String shareMessage = SingleComicReaderActivity.this.getString(R.string.share_default_message, appName, shareableUrl);
                        ShareUtils.Facebook.shareOnAndroidApp(SingleComicReaderActivity.this, appName, shareMessage);
                    } else {
                        String alertMessage = "Facebook is not installed on your device, install it to share the content.";
                        String shareTitle = "Facebook Sharing";
                        AlertDialogUtils.createSimpleAlert(SingleComicReaderActivity.this,
                                shareTitle, alertMessage, "Ok", null).show();
                    }
                }
            });
            balloons.add(facebookShareBalloon);
        } else facebookShareBalloon = null;

        final Balloon twitterShareBalloon;
        final File twitterShareFile = new File(balloonsDirUri.toString() + File.separator + twitterShareIconFilename);
        if (twitterShareFile.exists()) {
            twitterShareBalloon = new Balloon();
            twitterShareBalloon.setSrc(twitterShareIconFilename);
            twitterShareBalloon.setX(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 479));
            twitterShareBalloon.setY(shareBalloonsY);
            twitterShareBalloon.setxZoom(SingleComicReaderActivity.getBalloonCoordinateOnXAxis(comic, 479));
            twitterShareBalloon.setyZoom(SingleComicReaderActivity.getBalloonCoordinateOnYAxis(comic, 907));
            twitterShareBalloon.setZoomGrowthRatio(1.4f);
            twitterShareBalloon.setCustomOnClickDelegate(new Balloon.CustomOnClickDelegate() {
                @Override
                public void executeCustomActionOnClick() {
                    SingleComicVbApplication.trackAnalyticsEvent(SingleComicReaderActivity.this, ConstantsSingleComic.analytics.actions.TWITTER_SHARE_ICON_CLICK);
                    // This follows the same flow as the Facebook balloon, with its own event,
                    // install check and share call.
                    if (DeviceInfo.Applications.isTwitterInstalled(SingleComicReaderActivity.this)) {
                        String shareableUrl = co.ralbedex.sdk.store.models.Comic.getComicShareURL(comicToReadId + "");
                        String appName = SingleComicVbApplication.getApplicationName(SingleComicReaderActivity.this);
                        String shareMessage = SingleComicReaderActivity.this.getString(R.string.share_default_message, appName, shareableUrl);
                        ShareUtils.Twitter.shareOnAndroidApp(SingleComicReaderActivity.this, appName, shareMessage);
                    } else {
                        String alertMessage = "Twitter is not installed on your device, install it to share the content.";
                        String shareTitle = "Twitter Sharing";
                        AlertDialogUtils.createSimpleAlert(SingleComicReaderActivity.this,
                                shareTitle, alertMessage, "Ok", null).show();
                    }
                }
            });
            balloons.add(twitterShareBalloon);
        } else twitterShareBalloon = null;


        // The new page is appended to the list returned by getPages, after every existing page.
        List<Page> pages = comic.getPages();

        Page lastPage = new Page();
        lastPage.setBackground(lastPageBackgroundFilename);
        lastPage.setBackgroundFlip(false);
        lastPage.setBackgroundLocalized(false);
        // Page ids must be numeric strings: the new id is the last page's id plus one, so "12"
        // gives "13". An id that does not parse throws NumberFormatException, and an empty page
        // list throws before parsing.
        int lastPageId = Integer.parseInt(pages.get(pages.size() - 1).getId()) + 1;
        lastPage.setId(lastPageId + "");
        lastPage.setBalloons(balloons);
        PageInfo pageInfo;
        // The tablet size 768 x 1024 is the same space the balloon coordinates are written in.
        // Phone packages use the phone background size constants instead.
        if (comic.isPhonePackageType()) {
            pageInfo = new PageInfo(ConstantsSingleComic.lastpage.portraitPhone.BACKGROUND_FILE_WIDTH, ConstantsSingleComic.lastpage.portraitPhone.BACKGROUND_FILE_HEIGHT);
        } else {
            pageInfo = new PageInfo(768f, 1024f);
        }
        lastPage.setPageInfo(pageInfo);

        pages.add(lastPage);

        String applicationName = SingleComicVbApplication.getApplicationName(this);
        // The comic title is replaced with the application name only when that name is neither
        // null nor empty; otherwise the comic keeps its own title.
        if (applicationName != null && !applicationName.equals("")) {
            comic.setTitle(applicationName);
        }

        // Logs which balloons were built. The store balloon is always present; share balloons
        // print null when their image file was absent.
        Log.d(SingleComicReaderActivity.class.getSimpleName(),
                "gotoStoresBalloon: " + (gotoStoresBalloon == null ? "null" : gotoStoresBalloon)
                        + "; shareTextBalloon:" + (shareTextBalloon == null ? "null" : shareTextBalloon)
                        + "; facebookShareBalloon:" + (facebookShareBalloon == null ? "null" : facebookShareBalloon)
                        + "; twitterShareBalloon:" + (twitterShareBalloon == null ? "null" : twitterShareBalloon)
        );
    }

    /**
     * Calculates the balloon coordinate on the Y axis for the given comic.
     * For phone package comics the coordinate is scaled and moved up by 25.
     *
     * @param comic
     * @param normalComicYCoordinate
     * @return the Y coordinate customized to the comic parameter.
     */
    protected static int getBalloonCoordinateOnYAxis(Comic comic, int normalComicYCoordinate) {
        // Tablet comics pass through unchanged. For phone packages with a 600-high background, 957
        // becomes 957*600/1024 = 560, then 535 after the 25 subtraction.
        int coordinateOnYAxis = normalComicYCoordinate;
        if (comic.isPhonePackageType()) {
            coordinateOnYAxis = SingleComicReaderActivity.getPhonePackageTypeBalloonCoordinateOnYAxis(normalComicYCoordinate);
            coordinateOnYAxis -= 25;
        }
        return coordinateOnYAxis;
    }

    /**
     * Calculates the balloon coordinate on the X axis for the given comic.
     * For phone package comics the coordinate is scaled.
     *
     * @param comic
     * @param normalComicXCoordinate
     * @return the X coordinate customized to the comic parameter.
     */
    protected static int getBalloonCoordinateOnXAxis(Comic comic, int normalComicXCoordinate) {
        // Tablet comics pass through unchanged. For phone packages with an 800-wide background,
        // 479 becomes 479*800/768 = 498.
        int coordinateOnXAxis = normalComicXCoordinate;
        if (comic.isPhonePackageType()) {
            coordinateOnXAxis = SingleComicReaderActivity.getPhonePackageTypeBalloonCoordinateOnXAxis(normalComicXCoordinate);
        }
        return coordinateOnXAxis;
    }

    /**
     * Scales a Y coordinate from a 1024 high page to a 600 high page.
     *
     * @param normalComicYCoordinate the balloon Y axis coordinate on a 768 x 1024 page
     * @return the balloon Y axis coordinate on an 800 x 600 page
     */
    protected static int getPhonePackageTypeBalloonCoordinateOnYAxis(int normalComicYCoordinate) {
        // The multiplication happens before the division, so no precision is lost to a pre-rounded
        // ratio. The int cast drops any fraction, so 907 on a 600-high page gives 531, not 531.45.
        double changedOnOrientationCoordinate = normalComicYCoordinate * ConstantsSingleComic.lastpage.portraitPhone.BACKGROUND_FILE_HEIGHT / 1024;
        return (int) changedOnOrientationCoordinate;
    }

    /**
     * Moves the open store balloon for phone package comics.
     *
     * @param comic
     * @param openStoreBalloon
     */
    protected static void overrideCoordinateForPhonePortraitOpenStoreBalloon(Comic comic, Balloon openStoreBalloon) {
        if (comic.isPhonePackageType()) {
            // These offsets are applied after conversion, so they are in phone page units. The Y
            // shift stacks with the 25 already subtracted by getBalloonCoordinateOnYAxis, 50 in
            // all.
            openStoreBalloon.setX(openStoreBalloon.getX() + 40.0f);
            openStoreBalloon.setY(openStoreBalloon.getY() - 25.0f);
        }
    }

    /**
     * Scales an X coordinate from a 768 wide page to an 800 wide page.
     *
     * @param normalComicXCoordinate the balloon X axis coordinate on a 768 x 1024 page
     * @return the balloon X axis coordinate on an 800 x 600 page
     */
    protected static int getPhonePackageTypeBalloonCoordinateOnXAxis(int normalComicXCoordinate) {
        // The int cast truncates, so 127 gives 127*800/768 = 132 and 303 gives 315 on an 800-wide
        // page.
        double changedOnOrientationCoordinate = normalComicXCoordinate * ConstantsSingleComic.lastpage.portraitPhone.BACKGROUND_FILE_WIDTH / 768;
        return (int) changedOnOrientationCoordinate;
    }

    /*
     * "Open Store" balloon functionality
     */
    private void openStoreAppPageDinamically() {
        // Devices reporting the Amazon manufacturer get the Amazon store intent; all others go to
        // Google Play. Both use the same package name constant.
        if (DeviceInfo.Manufacturer.AMAZON.equals(DeviceInfo.getDeviceManufacturer(this))) {
            StoreUtils.openAmazonStoreIntent(this, ConstantsSDK.STORE_PACKAGE_NAME);
        } else {
            StoreUtils.openGooglePlayStoreIntent(this, ConstantsSDK.STORE_PACKAGE_NAME);
        }
    }

}
