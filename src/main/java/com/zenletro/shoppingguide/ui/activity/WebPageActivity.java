package com.zenletro.shoppingguide.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app434470.R;
import com.zenletro.shoppingguide.ui.widget.XWebView;

/**
 * Web page screen of the personal and trade rows: a title bar with a back control, and a web view
 * that loads the intent extra "url"; the extra "title" is the bar's title.
 */
public class WebPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        findViewById(R.id.tv_web_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_web_page_title)).setText(getIntent().getStringExtra("title"));
        ((XWebView) findViewById(R.id.web_view_page)).loadUrl(getIntent().getStringExtra("url"));
    }
}
