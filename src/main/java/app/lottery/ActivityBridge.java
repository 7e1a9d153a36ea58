/*
 * Answers the GameContext calls through the Activity it holds, using the locale, window flags, a
 * view intent for the policy link, and default shared preferences.
 */
package app.lottery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.calvitor.Lotto.R;

import app.core.GameContext;

/** The game's platform bridge (LoaderUtils.instance) on the hosting activity. */
public final class ActivityBridge implements GameContext {
    public final Activity activity;

    public ActivityBridge(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getLanguage() {
        // Takes the first locale in the configuration's list; getLocales needs API level 24.
        return activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Override
    public void setKeepScreenOn(boolean on) {
        // Window flags belong to the UI thread, so the change is posted there and takes effect
        // after this method returns.
        activity.runOnUiThread(() -> {
            if (on) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    @Override
    public void showPrivacyPolicy() {
        // The link comes from a string resource. If no app handles ACTION_VIEW for it,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }

    // Kept by the platform for a returning user; 0 when none is stored.
    @Override
    public int getStandAloneCount() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getInt("stand_alone_count", 0);
    }
}
