package com.zaltatra.commonlib.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 通用 item ViewHolder：缓存 item 中的子 view，并提供常用的设置方法
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;
    private Context mContext;
    private int mLayoutId;

    public ViewHolder(Context context, View convertView) {
        mContext = context;
        mConvertView = convertView;
    }

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
        mLayoutId = layoutId;
        mConvertView.setTag(this);
    }

    /**
     * convertView 为空或由其它布局生成时重新 inflate，否则复用其 ViewHolder
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).mLayoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(context, parent, layoutId);
    }

    public View getView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View retrieveView(int viewId) {
        return getView(viewId);
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ViewHolder setAdapter(int viewId, ListAdapter adapter) {
        AdapterView<ListAdapter> view = getView(viewId);
        view.setAdapter(adapter);
        return this;
    }

    public ViewHolder setImageUrlByGlide(int viewId, String url) {
        return setImageUrlByGlide(viewId, url, 0, false);
    }

    public ViewHolder setImageUrlByGlide(int viewId, String url, boolean circle) {
        return setImageUrlByGlide(viewId, url, 0, circle);
    }

    /**
     * 用 Glide 加载网络图片
     *
     * @param placeholder 加载中及失败时显示的图片，0 为不设置
     * @param circle      是否裁剪为圆形（头像）
     */
    public ViewHolder setImageUrlByGlide(int viewId, String url, int placeholder, boolean circle) {
        ImageView view = getView(viewId);
        DrawableRequestBuilder<String> request = Glide.with(mContext).load(url);
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        if (circle) {
            request = request.bitmapTransform(new CropCircleTransformation(mContext));
        }
        request.into(view);
        return this;
    }
}
