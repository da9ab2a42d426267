/*
 * Holds the whole flow for a link screen: a subclass sets its layout, calls setupViews and
 * supplies hostWord and filePrefix. On resume the box is filled from the launching intent's
 * "CopyIntent" extra or else from the clipboard. The download button validates the text, shows
 * progress and starts PageFetchTask, which parses the page with Jsoup in the background. Back on
 * the main thread it hides progress and either reports an error or hands the og:video URL to
 * Utils.startDownload under a prefix-plus-millis .mp4 name.
 */
package com.belnenia.viddownloadr.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belnenia.viddownloadr.R;

import org.jsoup.Jsoup;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.Utils;

/**
 * Link box shared by the Likee and Facebook screens: a pasted page link whose host holds
 * hostWord() is fetched and the video its og:video meta names is downloaded.
 */
public abstract class V_LinkDownloadActivity extends AppCompatActivity {
    public EditText urlInput;

    /** Text the link and its host must contain, e.g. "likee". */
    public abstract String hostWord();

    /** Start of the saved file's name, e.g. "likee_". */
    public abstract String filePrefix();

    /**
     * Wires the views of the subclass's layout; call after setContentView.
     */
    public void setupViews() {
        Utils.prepare();
        // urlInput stays null until this runs, and onResume and the task both use it, so a
        // subclass must call setupViews in onCreate.
        urlInput = findViewById(R.id.et_text);
        findViewById(R.id.imBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_paste).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillFrom(clipText());
            }
        });
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideo();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared link wins; the clipboard is read only when the extra names no link of ours.
        if (!fillFrom(getIntent().getStringExtra("CopyIntent"))) {
            fillFrom(clipText());
        }
    }

    /**
     * Puts text into the box when it names hostWord(); says whether it did.
     */
    public boolean fillFrom(String text) {
        // A plain substring test on the whole text, so any text that mentions the word fills the
        // box; downloadVideo applies the stricter URL and host checks.
        if (text == null || !text.contains(hostWord())) {
            return false;
        }
        urlInput.setText(text);
        return true;
    }

    /**
     * The first clipboard item's text, or null when there is none.
     */
    public String clipText() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (!clipboardManager.hasPrimaryClip()) {
            return null;
        }
        // Only the first item is read; a clip with no text part, such as a bare URI, gives null
        // here.
        CharSequence text = clipboardManager.getPrimaryClip().getItemAt(0).getText();
        return text == null ? null : text.toString();
    }

    public void downloadVideo() {
        String enteredUrl = urlInput.getText().toString();
        // An empty box gets its own message before the URL pattern is tried.
        if (enteredUrl.equals("")) {
            Utils.showMessage(this, getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(enteredUrl).matches() || !hostOf(enteredUrl).contains(hostWord())) {
            Utils.showMessage(this, getString(R.string.enter_valid_url));
        } else {
            // Progress is shown here and hidden in onPostExecute, which runs whether the fetch
            // worked or not.
            Utils.showProgress(this);
            new PageFetchTask().execute(enteredUrl);
        }
    }

    /**
     * The host of url, or "" when it does not parse (e.g. no scheme).
     */
    public static String hostOf(String url) {
        try {
            return new URL(url).getHost();
        } catch (MalformedURLException e) {
            return "";
        }
    }

    /**
     * Fetches the page off the main thread and returns its og:video URL, "" when the page names
     * none or fails to load.
     */
    public class PageFetchTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... params) {
            try {
                // When the page has no og:video meta, attr returns "", the same value a failed
                // load gives.
                return Jsoup.connect(params[0]).get().select("meta[property=og:video]").attr("content");
            } catch (IOException e) {
                // Jsoup reports both network failures and HTTP error statuses as IOException, so
                // both end here.
                e.printStackTrace();
                return "";
            }
        }

        @Override
        public void onPostExecute(String videoUrl) {
            Utils.hideProgress(V_LinkDownloadActivity.this);
            if (videoUrl.equals("")) {
                Utils.showMessage(V_LinkDownloadActivity.this, getString(R.string.error_occurred));
            } else {
                // For filePrefix "likee_" and a time of 1234 millis this gives "likee_1234.mp4";
                // the extension is fixed whatever the video's real type.
                String fileName = filePrefix() + System.currentTimeMillis() + ".mp4";
                Utils.startDownload(videoUrl, Utils.downloadPath, V_LinkDownloadActivity.this, fileName);
                // The box is cleared only after a download starts, so a failed fetch leaves the
                // link in place for another try.
                urlInput.setText("");
            }
        }
    }
}
