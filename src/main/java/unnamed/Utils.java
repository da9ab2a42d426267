/*
 * The static helpers share two pieces of state. downloadPath is the destination folder that
 * download and save callers pass or read, and progressDialog is the one dialog that showProgress
 * opens and hideProgress dismisses. Only isNetworkAvailable needs an instance, for its context.
 */
package unnamed;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * Download folder and downloads, toasts, the one progress dialog, opening other apps, network check.
 */
public class Utils {
    /**
     * Set when the class loads, then set again by prepare().
     */
    public static String downloadPath = currentDownloadPath();
    public static ProgressDialog progressDialog;
    public final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /** Makes the download folder in the shared storage as it is now (a host may give each run its own storage). */
    public static void prepare() {
        // Recomputed before mkdirs, so the folder that is made and the path handed out always
        // agree; mkdirs returns false, without throwing, when the folder already exists.
        downloadPath = currentDownloadPath();
        new File(downloadPath).mkdirs();
    }

    private static String currentDownloadPath() {
        return new File(Environment.getExternalStorageDirectory(), "Download/SavedMedia").getPath();
    }

    /** Hands the URL to the system DownloadManager, saving it as folder/fileName. */
    public static void startDownload(String url, String folder, Context context, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // fileName must be non-null, because new File(folder, null) throws.
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        // The system notification stays up and shows a completion notice once the file is done.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        showMessage(context, "Download started");
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showProgress(Context context) {
        // Each call replaces the field, so hideProgress only reaches the latest dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress(Context context) {
        // The dialog is dismissed but the reference is kept, so a second call dismisses the same
        // dialog again.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** Opens the app if it is installed, else its store page. */
    public static void openApp(Context context, String packageName) {
        // A non-null launch intent means the package is installed and has a launcher activity.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public boolean isNetworkAvailable() {
        // Null active network info means offline; AppFlow.openedOffline produces that state by
        // clearing it.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
