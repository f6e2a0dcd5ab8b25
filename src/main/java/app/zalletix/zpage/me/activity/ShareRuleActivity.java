/*
 * Shows activity rules in a WebView under a fixed title. start passes an HTML fragment as the
 * "data" extra, and initView wraps it through DetailsHelper.getHtmlData and loads it.
 */
package app.zalletix.zpage.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.prodetails.DetailsHelper;

import butterknife.BindView;

public class ShareRuleActivity extends BaseActivity {
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView mWebView;

    public static void start(Context context, String data) {
        Intent starter = new Intent(context, ShareRuleActivity.class);
        starter.putExtra("data", data);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_rule, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("活动规则");
        String data = getIntent().getStringExtra("data");
        // The helper's returned WebView replaces the bound one, so later use goes through that
        // reference.
        mWebView = DetailsHelper.getInstance().initWebView(mWebView);
        // The base URL is null; the last argument is only the history URL recorded for this load.
        mWebView.loadDataWithBaseURL(null, DetailsHelper.getInstance().getHtmlData(data), "text/html", "utf-8", "http://www.baidu.com/");
    }
}
