/*
 * Builds a themed dialog whose content is a FrameLayout holding a full-size WebView that starts
 * loading the url at once. addCloseButton can then lay a button over the page that dismisses the
 * dialog.
 */
package com.telralia.library.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A dialog that shows a web page, such as a pay page, over the game.
 */
public class DgssWebViewDialog extends Dialog {

    private final FrameLayout mLayout;

    public DgssWebViewDialog(Activity activity, String url, boolean javaScriptEnabled, int themeResId) {
        super(activity, themeResId);
        mLayout = new FrameLayout(activity);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        mLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mLayout);
    }

    /**
     * Added after the WebView, so it draws on top. gravity takes FrameLayout gravity values such
     * as Gravity.TOP | Gravity.END.
     */
    public void addCloseButton(int gravity) {
        Button close = new Button(getContext());
        close.setText("关闭");
        close.setOnClickListener(v -> dismiss());
        mLayout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }
}
