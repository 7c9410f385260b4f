/*
 * Lets the user pick friends from an A–Z sectioned list and send them as an invite to a group.
 * onCreate sets up the title bar's confirm button, the letter sidebar and an empty adapter, then
 * calls getDatas to fetch the friend groups. parseDatas flattens those groups into section
 * headers, each followed by its users. initPosition records where each header sits so the sidebar
 * can jump to it. Taps on user rows toggle a username in the adapter's selection set, and the
 * confirm button posts that set through commitAdd2Group.
 */
package com.sellelor.currencytrade.activity.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.bean.v2.ContactGroup;
import com.sellelor.currencytrade.bean.v2.User;
import com.sellelor.currencytrade.function.contact.BaseFastItem;
import com.sellelor.currencytrade.function.contact.SectionAdapter;
import com.sellelor.currencytrade.function.contact.SectionItem;
import com.sellelor.currencytrade.global.AppBaseActivity;
import com.sellelor.currencytrade.request.v2.HttpApi;
import com.sellelor.currencytrade.request.v2.HttpCallback;
import com.sellelor.currencytrade.request.v2.HttpRequestParamsV2;
import com.sellelor.currencytrade.request.v2.HttpRequestUrl;
import com.sellelor.currencytrade.request.v2.Result;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.widget.FastLetterListView;
import com.zaltatra.commonlib.widget.PinnedSectionListView;
import com.zaltatra.commonlib.widget.TitleBar;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SelectFriendListActivity extends AppBaseActivity {

    @Bind(R.id.lvAllData)
    PinnedSectionListView lvAllData;
    @Bind(R.id.lvFastLetter)
    FastLetterListView lvFastLetter;
    @Bind(R.id.lvSearchResult)
    ListView lvSearchResult;
    @Bind(R.id.tvNoResult)
    TextView tvNoResult;
    /**
     * Order matters here. parseDatas labels the i-th group with the i-th letter, so these 27
     * entries must follow the getter order A to Z and then OTHER, which is labelled "#".
     */
    private static final String[] fastLetters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O"
            , "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Maps a section letter to the list position of its header row. initPosition fills it and the
     * sidebar listener reads it.
     */
    private HashMap<String, Integer> letterIndexMap;
    /**
     * The flattened rows shown by mAdapter: SectionItem headers interleaved with User rows.
     */
    private List<BaseFastItem> allDatas;
    /**
     * Read from the intent. When it is false, taps on users do nothing, though the confirm button
     * is still shown.
     */
    private boolean isAddGroupContact;
    private int groupId;
    private FriendSectionAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_friend_list);
        ButterKnife.bind(this);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleName("添加群成员");
        titleBar.getRightTextButton().setText("确定");
        titleBar.setRightVisible(View.VISIBLE);
        // The confirm button always goes to commitAdd2Group, which refuses an empty selection.
        titleBar.setRightCallback(new Callback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                commitAdd2Group();
            }
        });
        //判断是否为群添加联系人
        isAddGroupContact = getIntent().getBooleanExtra("isAddGroupContact", false);
        // Defaults to 0 if the intent has no groupId. It is used only to build the invite URL.
        groupId = getIntent().getIntExtra("groupId", 0);
        lvFastLetter.setOnTouchingLetterChangedListener(new LetterListViewListener());
        lvFastLetter.setFastLetters(fastLetters);
        letterIndexMap = new HashMap<>();
        // Called with null first so that allDatas is an empty list before the adapter is created.
        // The real rows arrive later through getDatas.
        initPosition(null);
        mAdapter = new FriendSectionAdapter(SelectFriendListActivity.this, allDatas);
        lvAllData.setAdapter(mAdapter);
        lvAllData.setShadowVisible(false);
        lvAllData.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lvAllData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows have a pinned type and are skipped. This also keeps toggleChoice
                // from casting a SectionItem to User.
                if (!BaseFastItem.isItemViewTypePinned(((BaseFastItem) mAdapter.getItem(position)).getType())) {
                    if (isAddGroupContact) {
                        mAdapter.toggleChoice(position);
                    }
                }
            }
        });
        getDatas();
    }

    private void commitAdd2Group() {
        Set<String> sl = mAdapter.getSelects();
        // Nothing is sent when no friend is checked; the user just gets a prompt.
        if (sl == null || sl.size() == 0) {
            showMsg("请选择需要邀请的好友");
            return;
        }
        String url = HttpRequestUrl.getUrl("userCode/"+ getUser_2().getId()  + "/group/" + groupId + "/invent");
        // The request body is a JSON array of the selected usernames, in the set's iteration
        // order, for example ["u1","u3"].
        JsonArray ja = new JsonArray();
        for (String s : sl) {
            ja.add(s);
        }
        // The dialog is hidden in the callback on both success and failure.
        showLoadingDialog();
        HttpApi.getInstance(mContext).jsonRequest(false, Request.Method.POST, url, HttpRequestParamsV2.getCommonHeader(),
                ja.toString(),
                new HttpCallback<Result<Object>>() {
                    @Override
                    public void onComplete(String strResult, Result<Object> result) {
                        hideLoadingDialog();
                        if (result.isSuccess()) {
                            showMsg("添加请求已发送");
                            // This screen closes only after the server reports success.
                            mContext.finish();
                        } else {
                            showMsg("添加请求发送不成功");
                        }

                    }
                });
    }

    private void getDatas() {
        String url = HttpRequestUrl.getUrl("userCode/friend");
        // No paging parameters are sent, so the whole friend list comes in one response.
        HttpApi.getInstance(mContext).stringRequest(Request.Method.GET, url, HttpRequestParamsV2.getCommonHeader(), null
                , new HttpCallback<Result<ContactGroup>>() {
                    @Override
                    public void onComplete(String strResult, Result<ContactGroup> result) {
                        // On failure the list is left as it was.
                        if (result.isSuccess()) {
                            // initPosition replaces allDatas with the parsed list, so the adapter
                            // has to be given the new list afterwards, as the next line does.
                            initPosition(parseDatas(result.getData()));
                            mAdapter.setDatas(allDatas);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Sets allDatas, using an empty list for null, and records the position of each header. For
     * rows [A, u1, u2, C, u3], A maps to 0 and C maps to 3.
     */
    private void initPosition(List<BaseFastItem> allData) {
        if (allData == null) {
            allDatas = new ArrayList<BaseFastItem>();
        } else {
            allDatas = allData;
        }
        int index = 0;
        for (BaseFastItem model : allDatas) {
            if (model instanceof SectionItem) {
                letterIndexMap.put(model.getFastLetter(), index);
            }
            index++;
        }
    }

    /**
     * The 27 groups are taken in letter order. A null or empty group adds no header, so a letter
     * appears only when it has at least one user.
     */
    public List<BaseFastItem> parseDatas(ContactGroup cg) {
        List<BaseFastItem> datas = new ArrayList<>();
        // Same rows as MyFriendListActivity: a section per non-empty letter (OTHER as "#"), then its users.
        List<List<User>> groups = Arrays.asList(cg.getA(), cg.getB(), cg.getC(), cg.getD(), cg.getE(), cg.getF(), cg.getG(), cg.getH(), cg.getI(), cg.getJ(), cg.getK(), cg.getL(), cg.getM(), cg.getN(), cg.getO()
                , cg.getP(), cg.getQ(), cg.getR(), cg.getS(), cg.getT(), cg.getU(), cg.getV(), cg.getW(), cg.getX(), cg.getY(), cg.getZ(), cg.getOTHER());
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) != null && groups.get(i).size() > 0) {
                datas.add(new SectionItem(fastLetters[i]));
                datas.addAll(groups.get(i));
            }
        }
        return datas;
    }

    private class LetterListViewListener implements FastLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // A letter with no header row is ignored instead of moving the list.
            if (letterIndexMap.get(s) != null) {
                int position = letterIndexMap.get(s);
                lvAllData.setSelection(position);
            }
        }

    }

    /**
     * Adds a per-user check state on top of SectionAdapter. The selection is keyed by each user's
     * chat username.
     */
    public class FriendSectionAdapter extends SectionAdapter<BaseFastItem> {

        public FriendSectionAdapter(Context context, List<BaseFastItem> datas) {
            super(context, datas);
        }

        /**
         * Usernames of the checked users. getView reads it to draw checkboxes, toggleChoice
         * changes it, and getSelects hands it out for submission.
         */
        private Set<String> selects = new HashSet<>();

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every row and convertView is never reused, so header rows
            // and user rows never receive each other's layout.
            View view = null;
            try {
                BaseFastItem item = (BaseFastItem) getItem(position);
                if (item instanceof SectionItem) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.listitem_fastletter_section, null);
                    ((TextView) view).setText(((SectionItem) item).getSectionName());
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.listitem_fastletter_normal_choice, null);
                    TextView tvContactName = (TextView) view.findViewById(R.id.tvContactName);
                    ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
                    CheckBox cbState = (CheckBox) view.findViewById(R.id.cbState);
                    User user = (User) getItem(position);
                    tvContactName.setText(user.getEasemob_user().getNickname());
                    Glide.with((Context) mContext).load(user.getHead())
                            .placeholder(R.drawable.pic_head_default_icon)
                            .bitmapTransform(new CropCircleTransformation(mContext))
                            .into(ivImage);
                    // The checkbox is set in both directions on every bind, so it matches the
                    // selection set exactly.
                    if (selects.contains(user.getEasemob_user().getUsername())) {
                        cbState.setChecked(true);
                    } else {
                        cbState.setChecked(false);
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed. The method then returns whatever view had been
                // inflated, which is null if inflation itself failed.
                e.printStackTrace();
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every getItemViewType result to lie between 0 and this count minus
            // one, so the values returned by getType must fit that range.
            return BaseFastItem.Type.values().length;
        }

        @Override
        public int getItemViewType(int position) {
            BaseFastItem item = (BaseFastItem) getItem(position);
            return item.getType();
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return BaseFastItem.isItemViewTypePinned(viewType);
        }

        /**
         * position must point at a user row, and the click listener ensures that. A second tap
         * removes the username again, and the notify call redraws the checkbox.
         */
        public void toggleChoice(int position) {
            User user = (User) getItem(position);
            if (selects.contains(user.getEasemob_user().getUsername())) {
                selects.remove(user.getEasemob_user().getUsername());
            } else {
                selects.add(user.getEasemob_user().getUsername());
            }
            this.notifyDataSetChanged();
        }

        public Set<String> getSelects() {
            // Returns the adapter's own set, not a copy, so commitAdd2Group reads the live
            // selection.
            return selects;
        }

    }
}
