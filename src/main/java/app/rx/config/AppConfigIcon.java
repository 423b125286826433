/*
 * Yields the URL of the app icon stored under the config's appearance, resolved each time call
 * runs.
 */
package app.rx.config;

import com.brivivel.android.app.model.config.AppConfigDetails;

import rx.functions.Func0;

public final class AppConfigIcon implements Func0<String> {

    public final AppConfigDetails appConfig;

    public AppConfigIcon(AppConfigDetails appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public String call() {
        // A null appearance or icon throws NullPointerException before getURL runs.
        return appConfig.appearance().icon().getURL();
    }
}
