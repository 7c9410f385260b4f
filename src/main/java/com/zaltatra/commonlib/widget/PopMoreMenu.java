/*
 * Shows a popup menu built from a list of MoreMenuItem, each drawn as an icon-and-text row
 * followed by a horizontal divider inside a LinearLayout. The constructor converts the row size
 * from dp to pixels, findView builds every row, and setValues then applies wrap-content size,
 * focus and a background. Tapping a row dismisses the popup first and then calls that item's
 * listener, if it has one. The list is read only while the rows are built, so changing it
 * afterwards does not change the menu.
 */
package com.zaltatra.commonlib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatra.commonlib.R;
import com.zaltatra.commonlib.utils.AndroidUtil;

import java.util.List;

/**
 * 更多弹出菜单（点击监听）
 */
public class PopMoreMenu extends PopupWindow {

	private Activity context;

	private List<MoreMenuItem> menuItems;

	private LinearLayout mMenuView;

	private LinearLayout.LayoutParams menuParams;

	private LinearLayout.LayoutParams lineParams;

	public PopMoreMenu(Activity context, List<MoreMenuItem> menuItems) {
		// Rows default to 160 by 54 dp.
		this(context, menuItems, 160, 54);

	}

	public PopMoreMenu(Activity context, List<MoreMenuItem> menuItems,
			int itemWidth, int itemHeight) {
		super(context);

		this.context = context;
		this.menuItems = menuItems;

		menuParams = new LinearLayout.LayoutParams(AndroidUtil.dipToPixels(context,
				itemWidth), AndroidUtil.dipToPixels(context, itemHeight));

		// The divider is 1 pixel tall, not 1 dp, and as wide as a row.
		lineParams = new LinearLayout.LayoutParams(AndroidUtil.dipToPixels(context,
				itemWidth), 1);

		findView();
		setValues();
	}

	/**
	 * 找控件
	 */
	private void findView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = (LinearLayout) inflater.inflate(
				R.layout.layout_pop_moremenu, null);

		for (final MoreMenuItem item : menuItems) {
			View v = View.inflate(context, R.layout.layout_pop_moremenu_item,
					null);
			((TextView) v.findViewById(R.id.text)).setText(item.getText());

			// A resId of 0, the int default when setResId is never called, hides the icon so the
			// text stands alone.
			if (item.getResId() != 0) {
				((ImageView) v.findViewById(R.id.img)).setImageResource(item
						.getResId());
			} else {
				v.findViewById(R.id.img).setVisibility(View.GONE);
			}

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The popup is already dismissed when the item's listener runs.
					dismiss();
					if (item.getListener() != null) {
						item.getListener().onClick(view);
					}
				}
			});

			// One menuParams object is shared by all rows, and each row, the last one included, is
			// followed by a divider.
			mMenuView.addView(v, menuParams);

			mMenuView.addView(
					View.inflate(context, R.layout.layout_line_hori, null),
					lineParams);
		}

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
	}

	/**
	 * 设置Popup基本值
	 */
	private void setValues() {
		this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x88838B8B);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}

	/**
	 * 弹出框中的项
	 */
	public static class MoreMenuItem {
		/**
		 * Any of these may be left unset: a null listener makes the row only close the menu, and a
		 * resId of 0 leaves the row without an icon.
		 */
		private String text;
		private int resId;
		private android.view.View.OnClickListener listener;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public int getResId() {
			return resId;
		}

		public void setResId(int resId) {
			this.resId = resId;
		}

		public android.view.View.OnClickListener getListener() {
			return listener;
		}

		public void setListener(android.view.View.OnClickListener listener) {
			this.listener = listener;
		}

	}

}
