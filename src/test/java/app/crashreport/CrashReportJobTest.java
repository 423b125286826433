package app.crashreport;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.brivivel.android.app.analytics.Logbook;
import com.rollbar.android.Rollbar;
import com.rollbar.api.payload.data.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Crash reports and the log book, as the application sets them up when it starts: an
 * error that the app logs reaches Rollbar with the app's properties, and a Logbook entry reaches
 * its book, the device's log.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest {

    @Test
    public void anErrorReachesRollbarAndAnEntryItsBook() {
        // online on Wi-Fi: errors met offline are not reported
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);

        IllegalStateException error = new IllegalStateException("no snapshot");
        Timber.e(error, "Splash start failed");
        assertTrue(Rollbar.instance().reports().stream().anyMatch(report -> report.error == error
                && report.level == Level.ERROR && report.description.startsWith("Splash start failed")
                && "conftgv0vh".equals(report.custom.get("app_id"))));

        Logbook.logAddLike();
        assertTrue(ShadowLog.getLogsForTag("Logbook").stream().anyMatch(entry -> entry.msg.startsWith("add_like")));
    }
}
