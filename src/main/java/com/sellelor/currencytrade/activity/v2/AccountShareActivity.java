/*
 * Shows a promotion page from two Intent extras: an image URL that Glide loads into ivImage, and a
 * serialized BrokerArticle whose title and HTML content fill the text views. No state is kept in
 * fields, and all the work happens once in onCreate.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.BrokerArticle;
import com.sellelor.currencytrade.global.AppBaseActivity;

/**
 * 推广活动 (BrokerExchangeInfoActivity): the organisation's image ("key_img") and its broker
 * article ("key_info").
 */
public class AccountShareActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_share);
        getTitleBar().setTitleName("推广活动");

        Glide.with(mContext).load(getIntent().getStringExtra("key_img"))
                .placeholder(R.drawable.default_image).into((ImageView) findViewById(R.id.ivImage));
        // When this extra is absent, the title and content views keep their layout defaults.
        BrokerArticle article = (BrokerArticle) getIntent().getSerializableExtra("key_info");
        if (article != null) {
            ((TextView) findViewById(R.id.tvTitle)).setText(article.getTitle());
            // Html.fromHtml is only reached with non-null content, so a null body leaves tvContent
            // unchanged.
            if (article.getContent() != null) {
                ((TextView) findViewById(R.id.tvContent)).setText(Html.fromHtml(article.getContent()));
            }
        }
    }
}
