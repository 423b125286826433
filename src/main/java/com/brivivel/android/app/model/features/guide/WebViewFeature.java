/*
 * A feature that Jackson builds through its annotated constructor, which passes the six common
 * values to AbstractFeature and keeps the nested webview object carrying the page url and the
 * openExternal flag.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * A web page as a feature: shown in the app, or opened in the browser when openExternal is set.
 */
public class WebViewFeature extends AbstractFeature {

    private final WebView webview;

    /**
     * webview is null when the JSON has no webview key.
     */
    @JsonCreator
    public WebViewFeature(@JsonProperty("id") String id,
                          @JsonProperty("type") String type,
                          @JsonProperty("name") String name,
                          @JsonProperty("icon") String icon,
                          @JsonProperty("sorting") String sorting,
                          @JsonProperty("priority") Map<String, Double> priority,
                          @JsonProperty("webview") WebView webview) {
        super(id, type, name, icon, sorting, priority);
        this.webview = webview;
    }

    public WebView webview() {
        return webview;
    }

    /**
     * Jackson fills the two fields directly, because field visibility is ANY and getters are
     * hidden, so url() and openExternal() are not read as properties. Unknown JSON keys are
     * ignored, a missing url stays null, and a missing openExternal stays false.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            isGetterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class WebView {
        String url;
        boolean openExternal;

        public String url() {
            return url;
        }

        public boolean openExternal() {
            return openExternal;
        }
    }
}
