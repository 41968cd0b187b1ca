/*
 * Shows a web page whose address arrives in the urlData intent extra, under a fixed
 * privacy-agreement title, with a back arrow that closes the screen.
 */
package com.dravevel.touristlocationmanager.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravevel.touristlocationmanager.R;

/**
 * 网页（隐私协议）
 */
public class WebActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.headerTitleTV)).setText("隐私协议");
        findViewById(R.id.headerBackIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.webView);
        // Installing a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("urlData"));
    }
}
