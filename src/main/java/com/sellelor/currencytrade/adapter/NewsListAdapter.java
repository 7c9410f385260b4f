/*
 * Shows news items, formatting each creation time as a date and setting the title. Rows come from
 * a single layout handled by CommonAdapter, which calls convert for each item.
 */
package com.sellelor.currencytrade.adapter;

import android.widget.AbsListView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.pojo.NewsBean;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.time.DateUtil;

import java.util.Date;

/**
 * Function: 新闻适配器（每日快报）
 */
public class NewsListAdapter extends CommonAdapter<NewsBean> {

    public NewsListAdapter(AbsListView listView) {
            super(listView, new int[]{R.layout.adapter_news});
    }

    @Override
    protected void convert(ViewHolder viewHolder, NewsBean itemData, boolean isScrolling, int position) {
        // create_time is used as epoch milliseconds for Date and formatted with the shared yymmdd
        // pattern of DateUtil.
        viewHolder.setText(R.id.tvNewsTime, DateUtil.yymmdd.format(new Date(itemData.getCreate_time())));
        viewHolder.setText(R.id.tvNewsTitle, itemData.getTitle());
        // The icon is hidden for every item, whatever the layout shows by default.
        viewHolder.setVisible(R.id.ivNewsIcon, false);
    }
}
