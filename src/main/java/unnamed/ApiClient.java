/*
 * Every call funnels into request, which opens an HttpURLConnection on a new thread, optionally
 * sends a cookie and a form body, and parses the whole response into the requested class with
 * Gson. The result or the exception is posted to the main-looper handler, where the observer is
 * called only if it has not been disposed by then. One shared instance is created lazily; it holds
 * no per-request state, so calls may overlap.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belnenia.viddownloadr.model.TwitterResponse;
import com.belnenia.viddownloadr.model.story.FullDetailModel;
import com.belnenia.viddownloadr.model.story.StoryModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the Instagram and tweet-media requests on a background thread and hands the parsed JSON
 * to the observer on the main thread.
 */
public class ApiClient {
    public static ApiClient instance;
    /**
     * Bound to the main looper so observer callbacks run on the UI thread, whichever thread
     * started the request.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context argument is not used; the first call creates the instance and later calls return
     * it.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * GETs a post's JSON (the caller appends "?__a=1") with the session cookie.
     */
    public void getPostDetails(ApiObserver<JsonObject> observer, String url, String cookie) {
        request(observer, url, cookie, null, JsonObject.class);
    }

    /**
     * GETs the signed-in user's story tray.
     */
    public void getStories(ApiObserver<StoryModel> observer, String cookie) {
        request(observer, "https://www.instagram.com/api/v1/feed/reels_tray/", cookie, null, StoryModel.class);
    }

    /**
     * GETs one user's current stories.
     */
    public void getUserStories(ApiObserver<FullDetailModel> observer, String userId, String cookie) {
        request(observer, "https://www.instagram.com/api/v1/feed/user/" + userId + "/reel_media/", cookie, null, FullDetailModel.class);
    }

    /**
     * POSTs the tweet id as the form field "id" to the tweet-media service.
     */
    public void requestTweet(ApiObserver<TwitterResponse> observer, String url, String tweetId) {
        request(observer, url, null, "id=" + tweetId, TwitterResponse.class);
    }

    /**
     * GETs the url, or POSTs the form body when there is one, and parses the answer as type.
     */
    public <T> void request(final ApiObserver<T> observer, final String url, final String cookie, final String form, final Class<T> type) {
        // A fresh thread per call; disposing the observer stops only the callback, not the
        // request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (cookie != null) {
                        connection.setRequestProperty("Cookie", cookie);
                    }
                    // A form makes this a POST; without one the connection stays a GET.
                    if (form != null) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        // The body is sent as given, so the caller must have encoded it; for tweet
                        // id 123 it is "id=123".
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    // getInputStream throws on an HTTP error status, which lands in the catch and
                    // reaches onError.
                    Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                    final T result = new Gson().fromJson(reader, type);
                    reader.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the main thread at delivery time, so an observer disposed
                            // while the request ran gets no callback; onComplete always follows
                            // onNext.
                            if (!observer.disposed) {
                                observer.onNext(result);
                                observer.onComplete();
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!observer.disposed) {
                                observer.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
