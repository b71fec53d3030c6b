/*
 * Shows a Wikipedia page in a WebView, loading ApiConstants.wikipediaUrl plus the link passed in
 * the intent. The header shows the passed name followed by " Global Info". setupHeader must run
 * first, because loadWikiPage reads the link and networkUtils it assigns. Back walks the WebView's
 * history first and leaves the activity only when there is nothing to go back to.
 */
package com.Caltavia.Family.Activites;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Family.R;
import com.Caltavia.Family.UtilClass.ApiConstants;
import com.Caltavia.Family.UtilClass.NetworkHelper;
import com.Caltavia.Family.activity.BaseActivity;

public class WikiLinkActivity extends BaseActivity {
    @BindView(R.id.web_view_wiki_link)
    WebView webView;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;

    String wikiLink = "";
    NetworkHelper networkUtils;
    String movieName="";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_link);
        ButterKnife.bind(this);

        setupHeader();
        loadWikiPage();

    }

    private void setupHeader() {
        networkUtils = new NetworkHelper(WikiLinkActivity.this);
        wikiLink = getIntent().getStringExtra("WikiLinkKey");
        movieName=getIntent().getStringExtra("MovieWikiLinkKey");
        // If the name extra is missing, movieName is null and string concatenation renders it as
        // "null".
        tv_header_name.setText(movieName + " Global Info");
        iv_search.setVisibility(View.GONE);
    }

    private void loadWikiPage() {
        // Offline shows the no-internet message, and a null link shows the generic error. An empty
        // link loads nothing and shows no message.
        if (networkUtils.isNetworkAvailable()) {
            if (wikiLink != null) {
                if (!wikiLink.equals("")) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    webView.loadUrl(ApiConstants.wikipediaUrl + wikiLink);
                    // A plain WebViewClient keeps links tapped in the page inside this WebView
                    // instead of handing them to another app.
                    webView.setWebViewClient(new WebViewClient());
                }
            } else {
                networkUtils.showMessage(linearLayout, getResources().getString(R.string.something_went_wrong));

            }
        } else {
            networkUtils.showMessage(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();

        } else {
            super.onBackPressed();
        }

    }


}
