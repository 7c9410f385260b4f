/*
 * Shows the user's point total and today's check-in state, both read from intent extras set by
 * ShopMainActivity. It lets the user check in or open the logs of earned and spent points. A
 * successful check-in request updates the button text and checkIn. onBackPressed returns checkIn
 * with RESULT_OK so ShopMainActivity can update its cached profile.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.utils.StringUtil;

public class ShopMyScoreActivity extends AppBaseActivity {

    @Bind(R.id.tvMyScore)
    TextView tvMyScore;
    @Bind(R.id.tvMyScoreSign)
    TextView tvMyScoreSign;
    @Bind(R.id.layout_myscore_income)
    LinearLayout layoutMyscoreIncome;
    @Bind(R.id.layout_myscore_expend)
    LinearLayout layoutMyscoreExpend;

    /**
     * The score text exactly as received. It is shown unchanged and forwarded to the log screens,
     * and it is not changed by a check-in.
     */
    private String mAllScore;
    //签到状态
    private int checkIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_my_score);
        ButterKnife.bind(this);

        getTitleBar().setTitleName("我的积分");

        mAllScore = getIntent().getStringExtra("data");
        // A value of 1 means already checked in. Any other value, including the default 0 when the
        // extra is absent, shows the check-in prompt.
        checkIn = getIntent().getIntExtra("isTodaySigned", 0);
        tvMyScore.setText(mAllScore);
        if (checkIn == 1) {//已经签到
            tvMyScoreSign.setText("已签到");
        } else {
            tvMyScoreSign.setText("今日签到");
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(mContext, ShopMainActivity.class);
        // Sent under is_checkin, the key that ShopMainActivity reads in onActivityResult together
        // with RESULT_OK.
        i.putExtra("is_checkin", checkIn);//返回签到状态
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Called through the ViewBinder's debounced listeners. Both log tiles open ScoreLogActivity
     * with the same score text and differ only in scoreType.
     */
    @OnClick({R.id.tvMyScoreSign, R.id.layout_myscore_income, R.id.layout_myscore_expend})
    public void onClick(View view) {
        Bundle b;
        switch (view.getId()) {
            case R.id.tvMyScoreSign:
                //签到
                sign();
                break;
            case R.id.layout_myscore_income:
                b = new Bundle();
                b.putInt("scoreType", ScoreLogActivity.TYPE_EARN);//收益类型
                b.putString("data", mAllScore);
                gotoActivity(ScoreLogActivity.class, b, false);
                break;
            case R.id.layout_myscore_expend:
                b = new Bundle();
                b.putInt("scoreType", ScoreLogActivity.TYPE_COST);//支出类型
                b.putString("data", mAllScore);
                gotoActivity(ScoreLogActivity.class, b, false);
                break;
        }
    }

    private void sign() {
        // POST is used here, while the reads use GET. The first false argument is passed through
        // to HttpApi.
        String url = HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/checkin");
        HttpApi.getInstance(this).stringRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<com.sellelor.currencytrade.request.v2.Result<Object>>() {
            @Override
            public void onComplete(String strResult, Result<Object> result) {
                // On success, the button text and checkIn switch to the checked-in state. On
                // failure, the server's message is shown, or a fixed fallback text when the
                // message is blank.
                if (result.isSuccess()) {
                    tvMyScoreSign.setText("已签到");
                    showMsg("签到成功");
                    checkIn = 1;
                } else {
                    String msg = result.getMessage();
                    if (StringUtil.isBlank(msg)) {
                        showMsg("签到失败");
                    } else {
                        showMsg(msg);
                    }
                }
            }
        });
    }
}
