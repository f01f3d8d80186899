/*
 * Shows the user or privacy agreement page in a WebView and closes when the back image is tapped.
 * onCreate reads the "agreement" intent extra and hands it to loadHtml. loadHtml configures the
 * WebView, registers a JS bridge as java_obj and picks the URL from GlobalVar.
 * AgreementWebViewClient then keeps link clicks inside the same WebView and runs two scripts each
 * time a page finishes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.global.GlobalVar;

public class AgreementActivity extends Activity {

    private WebView agreement_webview;
    private ImageView agreement_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agreement);

        agreement_webview = findViewById(R.id.agreement_webview);
        agreement_back = findViewById(R.id.agreement_back);

        Intent intent = getIntent();
        // The extra must be present, because loadHtml calls equals on it and a missing extra
        // throws; any value other than "user" loads the privacy page.
        String type = intent.getStringExtra("agreement");
        loadHtml(type);

        agreement_back.setOnClickListener(view -> finish());

    }


    /**
     * 加载协议网页
     */
    private void loadHtml(String type) {

        // 透明背景
        agreement_webview.setBackgroundColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        agreement_webview.setLayerType(View.LAYER_TYPE_NONE, paint);

        WebSettings settings = agreement_webview.getSettings();

        //开启javascript支持
        settings.setJavaScriptEnabled(true);
        //开启放大功能
        settings.setSupportZoom(true);

        //通过addJavascriptInterface()将Java对象映射到JS对象
        agreement_webview.addJavascriptInterface(new SourceJsBridge(), "java_obj");

        if (type.equals("user")) {
            agreement_webview.loadUrl(GlobalVar.userUrl);
        } else {
            agreement_webview.loadUrl(GlobalVar.privacyUrl);
        }

        agreement_webview.setWebViewClient(new AgreementWebViewClient());
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int widthPixels = windowManager.getDefaultDisplay().getWidth();
        agreement_webview.scrollTo(widthPixels, 0);
    }


    static class SourceJsBridge {
        @JavascriptInterface
        public void getSource(String source) {

        }
    }

    /**
     * Keeps navigation inside this WebView: shouldOverrideUrlLoading loads the clicked URL here
     * and returns true, so the click is not handed elsewhere.
     */
    class AgreementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * After each page finishes, the first script passes the document's html innerHTML, wrapped
         * in head tags, to java_obj.getSource. The second forces the body text color to black so
         * the text stays readable over the transparent background set in loadHtml.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            //在页面加载结束的时候调用。 通过JS拿到网页HTML
            view.loadUrl("javascript:window.java_obj.getSource" +
                    "('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            view.loadUrl("javascript:document.body.style.setProperty" +
                    "('color', '#000000');");
            super.onPageFinished(view, url);
        }

    }


}
