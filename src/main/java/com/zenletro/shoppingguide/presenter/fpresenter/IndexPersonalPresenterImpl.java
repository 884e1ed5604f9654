/*
 * Backs the personal tab through the IndexPersonalView it is given, which supplies the host
 * activity and every widget it writes to. loadData shows the cache size and the installed version
 * name. The cache size is summed over the internal cache directory and, when present, the external
 * one, and clearCache empties those same directories before showing the size again. checkUpdate
 * fetches /version through ApiClient and then either reveals the notification view with the newer
 * name or shows a toast. Personal and trade rows share openPage, which starts WebPageActivity with
 * a URL and a title looked up by resource name.
 */
package com.zenletro.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.net.ApiClient;
import com.zenletro.shoppingguide.presenter.fpresenter.contract.IndexPersonalPresenter;
import com.zenletro.shoppingguide.ui.activity.WebPageActivity;
import com.zenletro.shoppingguide.ui.fragment.view.IndexPersonalView;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * Presenter of the personal tab: cache size and clearing, version name and update check, sharing,
 * and the personal and trade rows, which open their page (/page/<code> on the server) in
 * WebPageActivity.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    /**
     * The host activity and widgets are read from this view at each call, so the presenter keeps
     * no Activity reference of its own.
     */
    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        showCacheSize();
        view.getVersionNameView().setText(versionName());
    }

    @Override
    public void toPersonalPage(int code) {
        // Personal and trade rows open the same way; the code alone picks both the server path and
        // the title resource.
        openPage(code);
    }

    @Override
    public void toTradePage(int code) {
        openPage(code);
    }

    @Override
    public void clearCache() {
        // Passing false keeps the cache directories themselves and removes only what they hold.
        for (File dir : cacheDirs()) {
            delete(dir, false);
        }
        // The size is recomputed from disk rather than set to zero, so anything File.delete failed
        // to remove still counts.
        showCacheSize();
        Toast.makeText(view.getHostActivity(), R.string.personal_cache_cleared, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.personal_share_text));
        // createChooser makes the system show its app picker, titled with personal_share, instead
        // of going straight to a default app.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.personal_share)));
    }

    @Override
    public void checkUpdate() {
        ApiClient.get(view.getHostActivity(), "/version", new ApiClient.Callback() {
            @Override
            public void onSuccess(Object json) {
                String latest = ((JSONObject) json).optString("version_name");
                // A server version equal to or older than the installed one counts as up to date;
                // 1.10 against 1.9 is newer because the parts compare as numbers, not as text.
                if (isNewer(latest, versionName())) {
                    view.getVersionNameNotificationView().setText(view.getHostActivity().getString(R.string.personal_new_version, latest));
                    view.getVersionNameNotificationView().setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(view.getHostActivity(), R.string.personal_up_to_date, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(view.getHostActivity(), R.string.personal_update_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Whether dotted version a is above b, comparing the parts as numbers (a missing part is 0). */
    private static boolean isNewer(String a, String b) {
        // The dot is escaped because split takes a regex, where a bare dot matches any character.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Comparing 2.1 with 2: at i = 1, y has no part, so q is 0 and p is 1, giving true;
            // 2.0 against 2 runs out equal and returns false.
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                // The first part that differs decides; later parts are not read.
                return p > q;
            }
        }
        return false;
    }

    private void openPage(int code) {
        Activity activity = view.getHostActivity();
        Intent intent = new Intent(activity, WebPageActivity.class);
        // ApiClient.url turns the path into the full address; with code 3 the path is /page/3.
        intent.putExtra("url", ApiClient.url(activity, "/page/" + code));
        // The title resource is found by name at run time, such as page_title_3, so each code used
        // needs a matching string; a missing name makes getIdentifier return 0 and getString
        // throw.
        intent.putExtra("title", string("page_title_" + code));
        activity.startActivity(intent);
    }

    /** The string resource of that name. */
    private String string(String name) {
        Activity activity = view.getHostActivity();
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }

    private String versionName() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while it runs, so the checked exception is
            // wrapped as unchecked rather than handled.
            throw new IllegalStateException(e);
        }
    }

    private void showCacheSize() {
        long bytes = 0;
        for (File dir : cacheDirs()) {
            bytes += size(dir);
        }
        // Example: 1,572,864 bytes is 1536.0 KB, which is not below 1024, so it shows as 1.5MB;
        // 512 bytes shows as 0.5KB.
        double kb = bytes / 1024.0;
        // Locale.US keeps the decimal separator a dot whatever the device language.
        view.getCacheSizeView().setText(kb < 1024 ? String.format(Locale.US, "%.1fKB", kb) : String.format(Locale.US, "%.1fMB", kb / 1024));
    }

    private File[] cacheDirs() {
        Activity activity = view.getHostActivity();
        // getExternalCacheDir returns null when shared storage is unavailable, and then only the
        // internal cache is counted and cleared.
        File external = activity.getExternalCacheDir();
        return external == null ? new File[]{activity.getCacheDir()} : new File[]{activity.getCacheDir(), external};
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles returns null for a plain file, which ends the recursion with that file's
            // own length.
            return file.length();
        }
        long bytes = 0;
        for (File child : children) {
            bytes += size(child);
        }
        return bytes;
    }

    /** Deletes what the file holds, and the file itself when self is true. */
    private static void delete(File file, boolean self) {
        // Children go first because File.delete does not remove a directory that still holds
        // files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
