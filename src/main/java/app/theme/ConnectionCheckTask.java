package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.tools.netgel.wifile.services.WiFileService;

/**
 * Checks the connection off the main thread, then starts WiFileService when the phone can serve.
 */
@SuppressLint("StaticFieldLeak")
public class ConnectionCheckTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;

    public ConnectionCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return WifiStorageUtils.isConnected(context);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        if (connected) {
            ContextCompat.startForegroundService(context, new Intent(context, WiFileService.class));
        }
    }
}
