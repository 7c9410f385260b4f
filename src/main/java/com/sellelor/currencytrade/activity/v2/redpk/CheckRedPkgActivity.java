/*
 * Shows who has claimed a red packet. onCreate reads the packet id, code, avatar URL and nickname
 * from the launching Intent. It draws the avatar and name straight away, then calls showRedPkLog.
 * That method fetches the packet's claim log over HTTP while a loading dialog shows. On a
 * successful Result it passes the RedPkLog to setDataInfos, which fills in the goods name, the
 * viewer's own share, a claimed-versus-total summary and a row for each claim. Tapping
 * tvSeeMyGoods opens MyGoodsActivity.
 */
package com.sellelor.currencytrade.activity.v2.redpk;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.v2.MyGoodsActivity;
import com.sellelor.currencytrade.bean.v2.RedPkLog;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.AndroidUtil;
import com.zaltatra.commonlib.widget.NoScrollListView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CheckRedPkgActivity extends AppBaseActivity {


    @Bind(R.id.layoutTop)
    LinearLayout layoutTop;
    @Bind(R.id.ivRedPkHead)
    ImageView ivRedPkHead;
    @Bind(R.id.tvRedPkName)
    TextView tvRedPkName;
    @Bind(R.id.tvGoodsName)
    TextView tvGoodsName;
    @Bind(R.id.tvRedPkCount)
    TextView tvRedPkCount;
    @Bind(R.id.tvSeeMyGoods)
    TextView tvSeeMyGoods;
    @Bind(R.id.tvRedpkCountInfo)
    TextView tvRedpkCountInfo;
    @Bind(R.id.lvRedPkInfos)
    NoScrollListView lvRedPkInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_red_pkg);
        // Binding must come after setContentView because the views are found in the inflated
        // layout. Until this call the @Bind fields are null.
        ButterKnife.bind(this);
        getTitleBar().setTitleName("\u58d5\u53cb\u58d5\u793c");


        AndroidUtil.setViewScreenRate(layoutTop, 2f);
        // These keys must match the extras the launching screen puts. A missing extra reads as
        // null.
        String code = getIntent().getStringExtra("code");
        String redPkId = getIntent().getStringExtra("redPkId");
        String icon = getIntent().getStringExtra("header");
        String name = getIntent().getStringExtra("nickname");

        // Glide loads the avatar asynchronously, shows the default head picture until it arrives,
        // and crops it to a circle.
        Glide.with(mContext).load(icon).placeholder(R.drawable.pic_head_default_icon).bitmapTransform(new CropCircleTransformation(mContext)).into(ivRedPkHead);
        tvRedPkName.setText(name);

        showRedPkLog(redPkId, code);
    }


    /**
     * 查看红包领取记录
     */
    public void showRedPkLog(String redPkId, final String redPkCode) {

        // The dialog is hidden in onComplete, so it stays up until the request's callback runs.
        showLoadingDialog();

        // For example, redPkId "42" gives "redPacket/42/logs?type=GET", which
        // HttpRequestUrl.getUrl turns into the request URL. The redPkCode argument is not used in
        // building it.
        String apiUrl = "redPacket/" + redPkId + "/logs?type=GET";

        String url = HttpRequestUrl.getUrl(apiUrl);

        // This sends a GET with the common headers and no body params. The response is parsed into
        // Result<RedPkLog> before onComplete runs.
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null,
                new HttpCallback<Result<RedPkLog>>() {
                    @Override
                    public void onComplete(String strResult, Result<RedPkLog> result) {
                        hideLoadingDialog();

                        // On a failed result only the dialog is hidden, and the views keep their
                        // layout defaults.
                        if (result.isSuccess()) {
                            setDataInfos(result.getData());
                        }
                    }
                });
    }


    /**
     * Fills every data view from one RedPkLog. Any exception thrown here, for example from a null
     * nested entity, is caught below. In that case the views after the failing step stay unset.
     */
    private void setDataInfos(RedPkLog redPkLog) {

        try {

            final RedPkLog.GoodsInfoEntity goodsInfo = redPkLog.getGoods_info();

            tvGoodsName.setText(goodsInfo.getName());

            // A null my_result means the viewer got nothing from this packet, so their amount and
            // the link to their goods are hidden. Otherwise the amount is shown as text.
            if (redPkLog.getMy_result() == null) {
                tvRedPkCount.setVisibility(View.GONE);
                tvSeeMyGoods.setVisibility(View.GONE);
            } else {
                tvRedPkCount.setText(redPkLog.getMy_result().getAmount_human() + "");
            }

            // If there is no goods info, the claimed count and amount stay at zero.
            int currentCount = 0;
            double currentAmount = 0;

            if (redPkLog.getGoods_info() != null) {

                // The claimed figures are the total minus what remains. For example, total_num 10
                // and remain_num 3 give 7 people, and a total amount of 100 with 12.345 remaining
                // gives 87.655.
                currentCount = redPkLog.getGoods_info().getTotal_num() - redPkLog.getGoods_info().getRemain_num();
                currentAmount = redPkLog.getGoods_info().getTotal_amount_human() - redPkLog.getGoods_info().getRemain_amount_human();
                // 两位小数
                currentAmount = (int) (currentAmount * 100) / 100d;
            }

            // The cast before the division truncates rather than rounds, so 87.655 becomes 87.65
            // and 3.456 becomes 3.45. The summary text reads as claimed/total people, then
            // claimed/total amount.
            tvRedpkCountInfo.setText("已领取" + currentCount + "/" + redPkLog.getGoods_info().getTotal_num() +
                    "个人，共" + currentAmount + "/" + redPkLog.getGoods_info().getTotal_amount_human() + "枚");

            // 列表
            lvRedPkInfos.setAdapter(new CommonAdapter<RedPkLog.LogsEntity>(lvRedPkInfos, redPkLog.getLogs(), R.layout.adapter_redpk_log) {
                // Runs for each claim row and shows the claimant's head picture, name and amount.
                @Override
                protected void convert(ViewHolder viewHolder, RedPkLog.LogsEntity logsEntity, boolean isScrolling, int position) {

                    viewHolder.setImageUrlByGlide(R.id.ivLogIcon, logsEntity.getUser_info().getHead(), R.drawable.pic_head_default_icon, true);
                    viewHolder.setText(R.id.tvLogName, logsEntity.getUser_info().getName());
                    viewHolder.setText(R.id.tvLogCount, logsEntity.getAmount_human() + "");
                }
            });

        } catch (Exception e) {
            // The exception is only printed, so the user sees a partly filled screen rather than
            // an error.
            e.printStackTrace();
        }
    }

    /**
     * The debouncing listener set in bind calls this when tvSeeMyGoods is tapped.
     */
    @OnClick(R.id.tvSeeMyGoods)
    public void onClick() {
        // 去查看自己的货去了
        gotoActivity(MyGoodsActivity.class, null, false);
    }
}
