/*
 * Shows the signed-in user's friend contacts in a pinned-section list, grouped under letter
 * headers, with an A–Z index bar, two fixed header rows, keyword search and deletion by long
 * press. onCreate binds the views, builds the adapter over an empty list and ends by calling
 * getDatas. The GET response goes through parseDatas into a flat section-then-users list, and
 * initPosition stores it in allDatas and records each header's index in letterIndexMap. Click
 * handlers subtract the header-row count to turn list positions into allDatas indices, while the
 * letter listener adds it back. When started with isSelectMP, tapping a friend returns that User
 * to the caller instead of opening a profile.
 */
package com.sellelor.currencytrade.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.sellelor.currencytrade.R;
import com.sellelor.currencytrade.activity.v2.NewHowyouActivity;
import com.sellelor.currencytrade.bean.v2.ContactGroup;
import com.sellelor.currencytrade.bean.v2.ScoreMainInfos;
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
import com.zaltatra.commonlib.ui.adapter.CommonAdapter;
import com.zaltatra.commonlib.ui.adapter.ViewHolder;
import com.zaltatra.commonlib.utils.StringUtil;
import com.zaltatra.commonlib.widget.CommonTipDialog;
import com.zaltatra.commonlib.widget.FastLetterListView;
import com.zaltatra.commonlib.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 我的通讯录
 */
public class MyFriendListActivity extends AppBaseActivity {

	/**
	 * Letters handed to the index bar; "#" matches the section name parseDatas gives the OTHER
	 * group, so touching it can jump there through letterIndexMap.
	 */
	private static final String[] fastLetters = new String[] { "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	/**
	 * These fields are assigned directly by the generated view binder during ButterKnife.bind, so
	 * they cannot be private.
	 */
	@Bind(R.id.tvNoResult)
	TextView tvNoResult;

	@Bind(R.id.lvAllData)
	PinnedSectionListView lvAllData;

	@Bind(R.id.lvFastLetter)
	FastLetterListView lvFastLetter;

	@Bind(R.id.lvSearchResult)
	ListView lvSearchResult;

	@Bind(R.id.etSearchContent)
	EditText etSearchContent;

	/**
	 * ALL OF DATAS
	 */
	private List<BaseFastItem> allDatas;

	/**
	 * POSITION DATA
	 */
	private HashMap<String, Integer> letterIndexMap;

	/**
	 * Shares allDatas as its backing list; getDatas later passes it the list that initPosition
	 * installs.
	 */
	private SectionAdapter<BaseFastItem> mAdapter;

	/**
	 * From the launching intent; when true, tapping a friend returns it as the "data" result and
	 * finishes, and long-press deletion is turned off.
	 */
	private boolean isSelectMP;

	private boolean isAddGroupContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friend_list);
		// Binding must follow setContentView so the annotated views already exist in the layout.
		ButterKnife.bind(this);

		getTitleBar().setTitleName("我的通讯录");
		getTitleBar().setRightVisible(View.VISIBLE);
		getTitleBar().getRightTextButton().setText("添加");
		getTitleBar().setRightCallback(new Callback<Object>() {
			@Override
			public void onSuccess(Object param) {
				// The "添加" button opens AddContactActivity only when loginCheck passes.
				if (loginCheck()) {
					gotoActivity(AddContactActivity.class, null, false);
				}
			}
		});

		/**
		 * 搜索监听
		 */
		etSearchContent
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
						// Only the keyboard's search action is handled; returning false for other
						// actions leaves them to default handling.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {

							/**
							 * hide input method
							 */
							InputMethodManager imm = (InputMethodManager) etSearchContent
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// Closes the soft keyboard using the focused view's window token
							// before the results are shown.
							imm.hideSoftInputFromWindow(
									mContext.getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							String search = v.getText().toString();
							search(search);
							return true;
						}
						return false;
					}
				});

		isSelectMP = getIntent().getBooleanExtra("isSelectMP", false);
		isAddGroupContact = getIntent().getBooleanExtra("isAddGroupContact",
				false);
		lvFastLetter
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		lvFastLetter.setFastLetters(fastLetters);
		letterIndexMap = new HashMap<String, Integer>();

		// Gives allDatas an empty list before the adapter is built, so the adapter and search
		// start on a non-null list that getDatas replaces later.
		initPosition(null);

		// Each call inflates a fresh row without reusing convertView. Section rows show the
		// letter. User rows show the user_info name, falling back to the chat-account nickname,
		// and load the avatar as a circle with a default placeholder. The avatar comes from the
		// user's own head URL, falling back to the user_info head.
		mAdapter = new SectionAdapter<BaseFastItem>(this, allDatas) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = null;
				try {
					BaseFastItem item = this.getItem(position);
					if (item instanceof SectionItem) {
						view = LayoutInflater.from(mContext).inflate(
								R.layout.listitem_fastletter_section, null);
						((TextView) view).setText(((SectionItem) item)
								.getSectionName());
					} else {
						view = LayoutInflater.from(mContext).inflate(
								R.layout.listitem_fastletter_normal, null);

						TextView tv = (TextView) view
								.findViewById(R.id.tvContactName);

						ImageView imageView = (ImageView) view
								.findViewById(R.id.ivImage);

						User data = (User) getItem(position);

						String name = data.getUser_info().getName();
						if (StringUtil.isEmpty(name)) {
							name = data.getEasemob_user().getNickname();
						}
						tv.setText(name);

						String head = data.getHead();

						if (StringUtil.isEmpty(head)) {
							head = data.getUser_info().getHead();
						}

						Glide.with(mContext).load(head)
								.placeholder(R.drawable.pic_head_default_icon)
								.bitmapTransform(new CropCircleTransformation(mContext))
								.into(imageView);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return view;
			}

			@Override
			public int getViewTypeCount() {
				// The type count is the number of BaseFastItem.Type values, so every getType
				// result must be below this count.
				return BaseFastItem.Type.values().length;
			}

			@Override
			public int getItemViewType(int position) {
				return this.getItem(position).getType();
			}

			@Override
			public boolean isItemViewTypePinned(int viewType) {
				// PinnedSectionListView keeps rows of a pinned type stuck at the top while
				// scrolling; here those are the section rows.
				return BaseFastItem.isItemViewTypePinned(viewType);
			};
		};

		// Header rows are added before setAdapter, which ListView requires on older Android
		// versions.
		initHeadView();

		lvAllData.setAdapter(mAdapter);
		lvAllData.setShadowVisible(false);
		lvAllData.setOverScrollMode(View.OVER_SCROLL_NEVER);

		lvAllData.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count the two header rows, so tapping the first section row at
				// list position 2 gives index 0. Header rows become negative and are ignored here
				// because they have their own click listeners.
				position = position - lvAllData.getHeaderViewsCount();
				if (position < 0) {
					return false;
				} else {
					int itemType = ((BaseFastItem) mAdapter.getItem(position))
							.getType();
					// Section rows and selection mode get no delete dialog, and returning false
					// leaves the long press unconsumed.
					if (BaseFastItem.isItemViewTypePinned(itemType)
							|| isSelectMP) {
						return false;
					}

					// Non-section rows in allDatas are the User objects parseDatas added, so the
					// index maps straight to a friend.
					final User user = (User) allDatas.get(position);

					CommonTipDialog dialog = new CommonTipDialog(mContext, "",
							"您确定删除该好友吗？", "取消", "确定", null,
							new Callback<Object>() {
								@Override
								public void onSuccess(Object param) {
									// The users list is null here because this row is in the main
									// list, which removeFriend updates by itself.
									removeFriend(user, null, user.getUser_info()
											.getId());
								}
							});
					dialog.show();

					return true;
				}
			}
		});

		lvAllData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				position = position - lvAllData.getHeaderViewsCount();
				if (position < 0) {
					return;
				} else {
					int itemType = ((BaseFastItem) mAdapter.getItem(position))
							.getType();
					// Tapping a section header does nothing.
					if (BaseFastItem.isItemViewTypePinned(itemType)) {
						return;
					}

					if (isSelectMP) {
						Intent intent = new Intent();
						User user = (User) allDatas.get(position);
						intent.putExtra("data", user);
						// Selection mode hands the chosen User back under "data" with RESULT_OK
						// and closes this screen.
						MyFriendListActivity.this.setResult(RESULT_OK, intent);
						MyFriendListActivity.this.finish();
					} else {
						User user = (User) allDatas.get(position);
						Intent i = new Intent(mContext, UserInfoActivity.class);

						// The profile is opened by chat-account username, falling back to
						// user_info's username. If both are empty, the numeric id is passed as a
						// string under "userId".
						String name = user.getEasemob_user().getUsername();
						if (StringUtil.isEmpty(name)) {
							name = user.getUser_info().getEasemob_user_name();
						}

						if (!StringUtil.isEmpty(name)) {
							i.putExtra("userInfo", name);
						} else {
							i.putExtra("userId", user.getId() + "");
						}

						mContext.startActivity(i);
					}
				}
			}
		});
		// Called last so the adapter and listeners exist before the response callback uses
		// mAdapter.
		getDatas();
	}

	/**
	 * Builds two fixed rows from the normal contact layout, "新的壕友" and "群组", each opening its own
	 * screen. They sit above all contact rows and shift every list position by two.
	 */
	private void initHeadView() {
		/**
		 * 新的壕友
		 */
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.listitem_fastletter_normal, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(NewHowyouActivity.class, null, false);
			}
		});
		TextView tv = (TextView) view.findViewById(R.id.tvContactName);
		tv.setText("新的壕友");
		ImageView imageView = (ImageView) view.findViewById(R.id.ivImage);
		imageView.setImageResource(R.drawable.icon_friend);
		lvAllData.addHeaderView(view);

		/**
		 * 群组
		 */
		view = LayoutInflater.from(mContext).inflate(
				R.layout.listitem_fastletter_normal, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(GroupListActivity.class, null, false);
			}
		});
		tv = (TextView) view.findViewById(R.id.tvContactName);
		tv.setText("群组");
		imageView = (ImageView) view.findViewById(R.id.ivImage);
		imageView.setImageResource(R.drawable.icon_group);
		lvAllData.addHeaderView(view);
	}

	/**
	 * GETs the current user's friends with an empty name filter. On success the grouped result
	 * replaces allDatas and refreshes the list; on failure the list is left unchanged.
	 */
	private void getDatas() {
		String url = HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/friend?name=");
		HttpApi.getInstance(mContext).stringRequest(Request.Method.GET,url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<ContactGroup>>() {
			@Override
			public void onComplete(String strResult, Result<ContactGroup> results) {
				if (results.isSuccess()){
					ContactGroup contactGroup = results.getData();
					// initPosition must run before setDatas because it is what reassigns allDatas
					// to the new list.
					initPosition(parseDatas(contactGroup));
					mAdapter.setDatas(allDatas);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Matches friends whose display name contains the query regardless of case; for example "li"
	 * matches both "Li Ming" and "Ali". An empty query or no matches hides the results list and
	 * brings back the index bar.
	 */
	private void search(String s) {
		// Returns early if called before initPosition has created the list.
		if (allDatas == null) {
			return;
		}

		if (StringUtil.isEmpty(s)) {
			lvSearchResult.setVisibility(View.GONE);
			lvFastLetter.setVisibility(View.VISIBLE);
			return;
		}

		// Final so the row handlers can pass it to removeFriend, which drops a deleted user from
		// it.
		final List<User> result = new ArrayList<User>();
		for (BaseFastItem baseFastItem : allDatas) {
			if (baseFastItem instanceof User) {
				User user = (User) baseFastItem;
				String name = user.getUser_info().getName();
				if (StringUtil.isEmpty(name)) {
					name = user.getEasemob_user().getNickname();
				}

				if (name != null) {
					if (name.toUpperCase().contains(s.toUpperCase())) {
						result.add(user);
					}
				}
			}
		}

		if (!result.isEmpty()) {
			lvSearchResult.setVisibility(View.VISIBLE);
			lvFastLetter.setVisibility(View.GONE);

			// Builds a new adapter for every search; the add button in each result row is hidden.
			lvSearchResult
					.setAdapter(new CommonAdapter<User>(lvSearchResult, result,
							new int[] { R.layout.item_search_user }) {
						@Override
						protected void convert(ViewHolder viewHolder,
                                               final User itemData, boolean isScrolling, int position) {
							viewHolder.setVisible(R.id.txtAdd, false);
							String name = itemData.getName();
							if (StringUtil.isEmpty(name)) {
								name = itemData.getEasemob_user().getNickname();
							}
							viewHolder.setText(R.id.tvContactName, name);
							String head = itemData.getHead();
							viewHolder.setImageUrlByGlide(R.id.ivImage, head,
									R.drawable.pic_head_default_icon, true);
							viewHolder.getView().setOnLongClickListener(
									new View.OnLongClickListener() {
										@Override
										public boolean onLongClick(View v) {
											// Deletion from search results is offered only outside
											// selection mode, matching the main list.
											if (!isSelectMP) {
												CommonTipDialog dialog = new CommonTipDialog(
														mContext, "",
														"您确定删除该好友吗？", "取消",
														"确定", null,
														new Callback<Object>() {
															@Override
															public void onSuccess(
																	Object param) {
																// Passing result lets removeFriend also remove the
																// row from the visible search list.
																removeFriend(
																		itemData,
																		result,
																		itemData.getUser_info().getId());
															}
														});
												dialog.show();
												return true;
											}
											return false;
										}
									});

							viewHolder.getView().setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (isSelectMP) {
												Intent intent = new Intent();
												User user = itemData;
												intent.putExtra("data", user);
												MyFriendListActivity.this
														.setResult(RESULT_OK,
																intent);
												MyFriendListActivity.this
														.finish();
											} else {
												Intent i = new Intent(mContext,
														UserInfoActivity.class);

												String name = itemData
														.getEasemob_user()
														.getUsername();
												if (StringUtil.isEmpty(name)) {
													name = itemData
															.getUser_info()
															.getEasemob_user_name();
												}

												if (!StringUtil
														.isEmpty(name)) {
													i.putExtra("userInfo", name);
												} else {
													i.putExtra("userId",
															itemData.getId()
																	+ "");
												}

												mContext.startActivity(i);
											}
										}
									});

						}
					});
		} else {
			lvSearchResult.setVisibility(View.GONE);
			lvFastLetter.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a loading dialog and POSTs a remove request for the given friend id. On success it
	 * removes the item from users (when given) and refreshes the search adapter, then removes it
	 * from allDatas, dropping its section header if no other user remains under it. A failure
	 * shows "删除失败" and changes no lists.
	 */
	private void removeFriend(final User item, final List<User> users,
			long id) {
		showLoadingDialog();
		String url = HttpRequestUrl.getUrl("userCode/" + getUser_2().getId() + "/friend/" + id + "/remove");
		HttpApi.getInstance(mContext).stringRequest(false, Request.Method.POST,url, HttpRequestParamsV2.getCommonHeader(), null, new HttpCallback<Result<ScoreMainInfos>>() {
			@Override
			public void onComplete(String strResult, Result<ScoreMainInfos> s) {
				hideLoadingDialog();
				if (s.isSuccess()){
					if (users != null) {
						users.remove(item);
						BaseAdapter adapter = (BaseAdapter) lvSearchResult
								.getAdapter();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}

					/**
					 * 用户删除完后看其前后是否有字母相同， 如果有则不移动，如果没有，则移除掉字母项
					 */
					int position = allDatas.indexOf(item);
					// For [A, u1, B, u2], deleting u2 at 3 finds header B at 2 and nothing at 4,
					// so B goes too and [A, u1] remains. Deleting u1 finds B after it, so A is
					// removed. A user on either side keeps the header. The catch absorbs an
					// out-of-range lookup such as index 0.
					if (position != -1) {
						try {
							BaseFastItem o = allDatas.get(position - 1);
							if (o instanceof SectionItem) {
								// the last item of the list has no following item
								if (position + 1 >= allDatas.size()
										|| allDatas.get(position + 1) instanceof SectionItem) {
									allDatas.remove(o);
								}
							}
						} catch (Exception e) {
						}
					}

					// Removal is by object, so the header removed just above does not throw off
					// which row goes.
					allDatas.remove(item);
					mAdapter.notifyDataSetChanged();
					showMsg("删除成功");
				}else{
					showMsg("删除失败");
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initPosition(List<BaseFastItem> datas) {
		// Adopts the given list, or a new empty one for null, as allDatas. It then maps each
		// section's letter to its index: [A, u1, u2, B, u3] gives A→0 and B→3.
		if (datas == null) {
			allDatas = new ArrayList<BaseFastItem>();
		} else {
			allDatas = datas;
		}

		int index = 0;
		for (BaseFastItem d : allDatas) {
			if (d instanceof SectionItem) {
				letterIndexMap.put(d.getFastLetter(), index);
			}
			index++;
		}
	}

	/**
	 * A-Z listview 字母选择监听器
	 */
	private class LetterListViewListener implements
			FastLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String letter) {
			// Letters without a section are ignored. Otherwise the stored index is shifted past
			// the header rows, so B at 3 selects list position 5.
			if (letterIndexMap.get(letter) != null) {
				int position = letterIndexMap.get(letter);
				// list positions include the header views
				lvAllData.setSelection(position + lvAllData.getHeaderViewsCount());
			}
		}
	}


	/**
	 * Flattens the grouped response in fixed order A to Z and then OTHER, putting a SectionItem
	 * before each group's users in their received order. Null or empty groups are skipped, so
	 * every header has at least one user after it. contactGroup itself must not be null.
	 */
	public List<BaseFastItem> parseDatas(ContactGroup contactGroup) {
		List<BaseFastItem> userList = new ArrayList<>();

		if (contactGroup.getA() != null && contactGroup.getA().size() > 0) {
			userList.add(new SectionItem("A"));
			userList.addAll(contactGroup.getA());
		}
		if (contactGroup.getB() != null && contactGroup.getB().size() > 0) {
			userList.add(new SectionItem("B"));
			userList.addAll(contactGroup.getB());
		}
		if (contactGroup.getC() != null && contactGroup.getC().size() > 0) {
			userList.add(new SectionItem("C"));
			userList.addAll(contactGroup.getC());
		}
		if (contactGroup.getD() != null && contactGroup.getD().size() > 0) {
			userList.add(new SectionItem("D"));
			userList.addAll(contactGroup.getD());
		}
		if (contactGroup.getE() != null && contactGroup.getE().size() > 0) {
			userList.add(new SectionItem("E"));
			userList.addAll(contactGroup.getE());
		}
		if (contactGroup.getF() != null && contactGroup.getF().size() > 0) {
			userList.add(new SectionItem("F"));
			userList.addAll(contactGroup.getF());
		}
		if (contactGroup.getG() != null && contactGroup.getG().size() > 0) {
			userList.add(new SectionItem("G"));
			userList.addAll(contactGroup.getG());
		}
		if (contactGroup.getH() != null && contactGroup.getH().size() > 0) {
			userList.add(new SectionItem("H"));
			userList.addAll(contactGroup.getH());
		}
		if (contactGroup.getI() != null && contactGroup.getI().size() > 0) {
			userList.add(new SectionItem("I"));
			userList.addAll(contactGroup.getI());
		}
		if (contactGroup.getJ() != null && contactGroup.getJ().size() > 0) {
			userList.add(new SectionItem("J"));
			userList.addAll(contactGroup.getJ());
		}
		if (contactGroup.getK() != null && contactGroup.getK().size() > 0) {
			userList.add(new SectionItem("K"));
			userList.addAll(contactGroup.getK());
		}
		if (contactGroup.getL() != null && contactGroup.getL().size() > 0) {
			userList.add(new SectionItem("L"));
			userList.addAll(contactGroup.getL());
		}
		if (contactGroup.getM() != null && contactGroup.getM().size() > 0) {
			userList.add(new SectionItem("M"));
			userList.addAll(contactGroup.getM());
		}
		if (contactGroup.getN() != null && contactGroup.getN().size() > 0) {
			userList.add(new SectionItem("N"));
			userList.addAll(contactGroup.getN());
		}
		if (contactGroup.getO() != null && contactGroup.getO().size() > 0) {
			userList.add(new SectionItem("O"));
			userList.addAll(contactGroup.getO());
		}
		if (contactGroup.getP() != null && contactGroup.getP().size() > 0) {
			userList.add(new SectionItem("P"));
			userList.addAll(contactGroup.getP());
		}
		if (contactGroup.getQ() != null && contactGroup.getQ().size() > 0) {
			userList.add(new SectionItem("Q"));
			userList.addAll(contactGroup.getQ());
		}
		if (contactGroup.getR() != null && contactGroup.getR().size() > 0) {
			userList.add(new SectionItem("R"));
			userList.addAll(contactGroup.getR());
		}
		if (contactGroup.getS() != null && contactGroup.getS().size() > 0) {
			userList.add(new SectionItem("S"));
			userList.addAll(contactGroup.getS());
		}
		if (contactGroup.getT() != null && contactGroup.getT().size() > 0) {
			userList.add(new SectionItem("T"));
			userList.addAll(contactGroup.getT());
		}
		if (contactGroup.getU() != null && contactGroup.getU().size() > 0) {
			userList.add(new SectionItem("U"));
			userList.addAll(contactGroup.getU());
		}
		if (contactGroup.getV() != null && contactGroup.getV().size() > 0) {
			userList.add(new SectionItem("V"));
			userList.addAll(contactGroup.getV());
		}
		if (contactGroup.getW() != null && contactGroup.getW().size() > 0) {
			userList.add(new SectionItem("W"));
			userList.addAll(contactGroup.getW());
		}
		if (contactGroup.getX() != null && contactGroup.getX().size() > 0) {
			userList.add(new SectionItem("X"));
			userList.addAll(contactGroup.getX());
		}
		if (contactGroup.getY() != null && contactGroup.getY().size() > 0) {
			userList.add(new SectionItem("Y"));
			userList.addAll(contactGroup.getY());
		}
		if (contactGroup.getZ() != null && contactGroup.getZ().size() > 0) {
			userList.add(new SectionItem("Z"));
			userList.addAll(contactGroup.getZ());
		}
		// OTHER gets the "#" header so the last index-bar letter can reach it.
		if (contactGroup.getOTHER() != null && contactGroup.getOTHER().size() > 0) {
			userList.add(new SectionItem("#"));
			userList.addAll(contactGroup.getOTHER());
		}
		return userList;
	}
}
