package com.moreapps.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

/**
 * Background check of the more-apps term: runs at most once per term, and each run stores when
 * the next term starts.
 */
public class MoreAppsHelper extends AsyncTask<Void, Void, Long> {

    public static final String MORE_APPS_TERM_PREFS_KEY = "MORE_APPS_TERM_PREFS_KEY";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private static final long TERM_MS = 24L * 60 * 60 * 1000;

    private SharedPreferences sp;

    public MoreAppsHelper(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Starts the task only when the stored term has passed; a missing term has passed.
     */
    public void ProveriTerminZaMoreAppsPoPotrebi() {
        // The default 0 lies in the past, so the first call always runs.
        if (System.currentTimeMillis() >= sp.getLong(MORE_APPS_TERM_PREFS_KEY, 0)) {
            // An AsyncTask runs only once, so a second execute on the same helper throws.
            execute();
        }
    }

    @Override
    protected Long doInBackground(Void... voids) {
        long nextTerm = System.currentTimeMillis() + TERM_MS;
        // commit writes synchronously, which is fine because this runs off the main thread.
        sp.edit().putLong(MORE_APPS_TERM_PREFS_KEY, nextTerm).commit();
        return nextTerm;
    }
}
