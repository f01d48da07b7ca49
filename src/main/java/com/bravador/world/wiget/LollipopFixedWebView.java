/*
 * Routes three WebViewClient callbacks to a single listener field. The client reads that field
 * each time a callback fires, so setOnPageFinishListener may be called after construction, and
 * passing null turns the reports off. Calling setWebViewClient with another client replaces this
 * one, and then no reports are sent.
 */
package com.bravador.world.wiget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript and DOM storage on, reporting page start, finish and URL overrides to
 * one listener.
 */
public class LollipopFixedWebView extends WebView {
    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    private onPageFinishListener listener;

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        // WebView on API 21-22 crashes when given an AppCompat context; a plain configuration context avoids it.
        super(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context, attrs, defStyleAttr);
        // JavaScript and DOM storage are on for every page this view loads.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStart();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinish(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a listener this returns false, so the WebView loads the URL itself. With
                // a listener, returning true means the listener handled the URL and the WebView
                // does not load it.
                return listener != null && listener.onShouldOverride(url);
            }
        });
    }

    public void setOnPageFinishListener(onPageFinishListener listener) {
        this.listener = listener;
    }

    public interface onPageFinishListener {
        void onPageStart();

        void onPageFinish(String url);

        boolean onShouldOverride(String url);
    }
}
