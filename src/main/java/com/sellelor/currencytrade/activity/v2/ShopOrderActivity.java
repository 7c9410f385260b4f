/*
 * Lists the current user's shop orders in a paged list built by AppCommonListActivity, which calls
 * the overrides here for the HTTP method, URL, page parameters and row adapter. Each row shows the
 * title, quantity with unit, status and thumbnail. The price is shown in points and money, and any
 * amount that is zero or less is hidden. Tapping an item does nothing.
 */
package com.sellelor.currencytrade.activity.v2;

import android.os.Bundle;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.ShopOrder;
import com.sellelor.currencytrade.global.AppCommonListActivity;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.List;
import java.util.Map;

public class ShopOrderActivity extends AppCommonListActivity<Result<List<ShopOrder>>, ShopOrder> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleBar().setTitleName("我的订单");

    }

    @Override
    protected CommonAdapter<ShopOrder> getAdapter(ObservableListView listView) {
        // Every order row uses the single adapter_my_order layout.
        return new CommonAdapter<ShopOrder>(listView, new int[]{R.layout.adapter_my_order}) {
            @Override
            protected void convert(ViewHolder viewHolder, ShopOrder itemData, boolean scrolling, int position) {
                viewHolder.setText(R.id.tvOrderTitle, itemData.getTitle());
                viewHolder.setText(R.id.tvOrderNum, itemData.getQuantity() + itemData.getUnit());//OO件
                // Points and money are each hidden together with their label when they are zero or
                // less. For example, a point value of 0 with a price of 12.5 shows only the money
                // part.
                int pointNum = itemData.getPoint();
                if (pointNum <= 0) {
                    viewHolder.setVisible(R.id.tvScoreNum, false);
                    viewHolder.setVisible(R.id.tvScoreNumTip, false);
                } else {
                    viewHolder.setVisible(R.id.tvScoreNum, true);
                    viewHolder.setVisible(R.id.tvScoreNumTip, true);
                    viewHolder.setText(R.id.tvScoreNum, String.valueOf(pointNum));
                }

                float priceNum = itemData.getPrice();
                if (priceNum <= 0) {
                    viewHolder.setVisible(R.id.tvMoneyNum, false);
                    viewHolder.setVisible(R.id.tvMoneyNumTip, false);
                } else {
                    viewHolder.setVisible(R.id.tvMoneyNum, true);
                    viewHolder.setVisible(R.id.tvMoneyNumTip, true);
                    viewHolder.setText(R.id.tvMoneyNum, String.valueOf(priceNum));
                }

                // The plus sign shows only when both amounts are visible, as with 100 points and a
                // price of 5.0. A single amount shows no plus sign.
                if (priceNum > 0 && pointNum > 0) {
                    viewHolder.setVisible(R.id.tvAddTip, true);//+
                } else {
                    viewHolder.setVisible(R.id.tvAddTip, false);//+
                }

                viewHolder.setText(R.id.tvOrderState, itemData.getStatus_human());
                viewHolder.setImageUrlByGlide(R.id.ivOrderIcon, itemData.getThumbnail(), R.drawable.pic_icon_img_place, false);
            }
        };
    }

    @Override
    protected int getHttpMethod() {
        return Request.Method.GET;
    }

    @Override
    protected String getUrl(int curPage) {
        // curPage is ignored here; the page is carried only by getParams.
        return HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/order");
    }

    @Override
    protected Map<String, String> getParams(int curPage) {
        return HttpRequestParamsV2.getListByPage(curPage);
    }

    /**
     * Left empty, so tapping an order opens nothing.
     */
    @Override
    protected void onItemClick(ShopOrder bean, int position) {

    }
}
