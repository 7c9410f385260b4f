/*
 * Base for list fragments that show one channel's items with pull-to-refresh. The channel is a
 * JSON object whose "id" selects the preference keys for cached items and for a stored update
 * time. onCreateView fills the adapter from the cached string through convertSavedDatas. A refresh
 * starts when more than 30 minutes have passed since the stored time, either at view creation or
 * when the fragment becomes visible. onRefresh and onLoadMore set mPage and call requestDatas
 * through loadData. onComplete takes a result list and clears the list first on a refresh, but
 * appends to it otherwise.
 */
package com.sellelor.currencytrade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.global.AppConfig;
import com.zaltatra.commonlib.ui.activity.BaseFragment;
import com.zaltatra.commonlib.ui.adapter.BaseListAdapter;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.utils.LocalPreference;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Fragment基类
 */
public abstract class XSBaseFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		AdapterView.OnItemClickListener
{
	protected Handler mHandler = new Handler();
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	protected ListView mListView;
	protected BaseListAdapter<T> mAdapter;
	/**
	 * Zero-based page counter: onRefresh resets it to 0, and each onLoadMore adds one before
	 * requesting.
	 */
	protected int mPage;

	protected LocalPreference mPreference;
	/**
	 * hasLoaded stops onCreateView from starting its own refresh once a load has run or visibility
	 * has been handled. isRefresh records the kind of the latest request so onComplete knows
	 * whether to clear first.
	 */
	protected boolean hasLoaded = false;
	protected boolean isRefresh = true;
	protected Class<JsonObject> entityClass;
	protected JsonObject mChannel;
	private static final String KEY_SAVED_CHANNEL = "xs_base_fragment_channel";

	/**
	 * Reads the first type argument of the direct superclass, so the concrete class must extend
	 * XSBaseFragment<SomeType> directly, or the ParameterizedType cast fails during construction.
	 * The cast to Class<JsonObject> is unchecked and does not verify the argument.
	 */
	@SuppressWarnings("unchecked")
	public XSBaseFragment()
	{
		super();
		entityClass = ((Class<JsonObject>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0]);
	}

	/**
	 * A channel string that fails to parse is only logged, and mChannel stays null.
	 */
	public XSBaseFragment(String channel)
	{
		this();
		try
		{
			mChannel = XGsonUtil.getJsonObject(channel);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores the channel from saved state only when no constructor set it, as when the
		// system re-creates the fragment through the no-argument constructor.
		if (mChannel == null && savedInstanceState != null)
		{
			try
			{
				mChannel = XGsonUtil.getJsonObject(savedInstanceState.getString(KEY_SAVED_CHANNEL));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		AppLog.LogD("------fragment onCreate------>" + String.valueOf(mChannel));
		mPreference = LocalPreference.getInstance(getActivity());
		// Subclasses must create mAdapter here, because onCreateView clears and fills it right
		// away.
		initAdapter();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only a non-null channel is saved, so otherwise the restore in onCreate finds no string.
		if (mChannel != null)
		{
			outState.putString(KEY_SAVED_CHANNEL, mChannel.toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		try
		{
			mListView = (ListView) view.findViewById(R.id.listView);
			mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
			mSwipeRefreshLayout.setOnRefreshListener(this);
			// A null mChannel or a missing "id" throws here; the catch skips the rest of the setup
			// but still returns the inflated view.
			int id = mChannel.get("id").getAsInt();
			String savedDatas = mPreference.getString(AppConfig.KEY_CHANNEL(id), "");

			mAdapter.clear();
			mAdapter.addToLast(convertSavedDatas(savedDatas));
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
			long updateTime = mPreference.getLong(AppConfig.KEY_CHANNEL_TIME(id), 0);
			// 1000 * 60 * 30l is 1,800,000 ms, or 30 minutes, and the l suffix makes the product a
			// long. With no stored time, the default of 0 makes the difference equal to the whole
			// current epoch time, so the first visit always refreshes.
			boolean refresh = (System.currentTimeMillis() - updateTime) > (1000 * 60 * 30l);
			if (!hasLoaded && refresh)
			{
				// The 200 ms delay lets the layout settle before showing the spinner and loading.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						mSwipeRefreshLayout.setRefreshing(true);
						onRefresh();
					}
				}, 200);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		AppLog.LogD("do fragment onCreateView------>" + String.valueOf(mChannel));

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		try
		{
			// Becoming visible with the list and channel ready applies the same 30-minute rule and
			// marks the fragment loaded. Becoming visible before the list exists resets hasLoaded
			// to false, so onCreateView still runs its own check. Becoming hidden marks the
			// fragment loaded, so a page created offscreen does not refresh until it is shown.
			if (isVisibleToUser)
			{
				if (mListView != null && mChannel != null)
				{
					int id = mChannel.get("id").getAsInt();
					long updateTime = mPreference.getLong(AppConfig.KEY_CHANNEL_TIME(id), 0);
					boolean refresh = (System.currentTimeMillis() - updateTime) > (1000 * 60 * 30l);
					if (refresh)
					{
						mSwipeRefreshLayout.setRefreshing(true);
						onRefresh();
					}
					hasLoaded = true;
				} else
				{
					hasLoaded = false;
				}
			} else
			{
				hasLoaded = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 处理返回结果
	 */
	protected void onComplete(List<T> result)
	{
		try
		{
			mSwipeRefreshLayout.setRefreshing(false);
			// A null or empty result only stops the spinner, so on a refresh the old items stay.
			if (result == null || result.size() == 0)
			{
				return;
			}
	
			if (isRefresh)
			{
				mAdapter.clear();
			}
			mAdapter.addToLast(result);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh()
	{
		// The page restarts at 0, so the first onLoadMore afterwards asks for page 1.
		mPage = 0;
		loadData(true);
	}

	public void onLoadMore()
	{
		mPage++;
		loadData(false);
	}

	private void loadData(boolean refresh)
	{
		try
		{
			// Both flags are set before the channel lookup, so they stay changed even when that
			// lookup throws and is caught.
			hasLoaded = true;
			isRefresh = refresh;
			int channelId = mChannel.get("id").getAsInt();
			requestDatas(channelId);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Must assign mAdapter; onCreate calls it.
	 */
	protected abstract void initAdapter();

	/**
	 * Receives the channel id; the page is in mPage and the request kind is in isRefresh.
	 */
	protected abstract void requestDatas(int channelId);

	/**
	 * Turns the cached string read in onCreateView, which may be the default when nothing is
	 * stored, into the rows shown before any refresh.
	 */
	protected abstract List<T> convertSavedDatas(String savedDatas);

}
