/*
 * Wires each view of the agency application form to its field in the activity and routes every
 * clickable view to one of the activity's handler methods. bind looks up each view by its id in
 * the source, checks its type, stores it in the target's field and, where a handler exists,
 * attaches a click listener that calls that handler. unbind clears those same field references
 * afterwards. bind must run after the layout is set, because every lookup here is required and
 * fails if the id is absent.
 */
package com.sellelor.currencytrade.activity.v2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellelor.currencytrade.R;
import com.zaltatra.commonlib.widget.fancybuttons.FancyButton;

/**
 * Binder typed on the activity or a subclass, so the field assignments and handler calls below
 * compile against the activity's package-private members.
 */
public class AgencyForceApplicationActivity$$ViewBinder<T extends AgencyForceApplicationActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Binds the views in a fixed order, reusing one local view variable, so each field assignment
	 * and listener attachment always applies to the view looked up just before it.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with an error naming the quoted field when the id is missing, and
		// castView then fails if the view is not the declared type; the quoted text only feeds
		// those error messages.
		View view = (View) finder.findRequiredView(source, R.id.editOrgName,
				"field 'editOrgName'");
		target.editOrgName = (EditText) finder.castView(view, R.id.editOrgName,
				"field 'editOrgName'");
		view = (View) finder.findRequiredView(source, R.id.editName,
				"field 'editName'");
		target.editName = (EditText) finder.castView(view, R.id.editName, "field 'editName'");
		// This view calls the no-argument onClick overload, the exchange picker, not the
		// onClick(View) overload that the bank photo views below use.
		view = (View) finder.findRequiredView(source, R.id.txtExchange,
				"field 'txtExchange' and method 'onClick'");
		target.txtExchange = (TextView) finder.castView(view, R.id.txtExchange,
				"field 'txtExchange'");
		// Each listener is ButterKnife's debouncing kind, which drops repeat clicks that arrive
		// before an earlier one has been handled, so one fast double tap cannot open two pickers
		// or send two submissions.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.editCode,
				"field 'editCode'");
		target.editCode = (EditText) finder.castView(view, R.id.editCode, "field 'editCode'");
		view = (View) finder.findRequiredView(source, R.id.editPayAccount,
				"field 'editPayAccount'");
		target.editPayAccount = (EditText) finder.castView(view, R.id.editPayAccount,
				"field 'editPayAccount'");
		// Tapping the bank text opens the bank list dialog through onBankClick rather than a photo
		// picker.
		view = (View) finder.findRequiredView(source, R.id.txtBank,
				"field 'txtBank' and method 'onBankClick'");
		target.txtBank = (TextView) finder.castView(view, R.id.txtBank, "field 'txtBank'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBankClick();
			}
		});
		view = (View) finder.findRequiredView(source, R.id.etInputName,
				"field 'etInputName'");
		target.etInputName = (EditText) finder.castView(view, R.id.etInputName,
				"field 'etInputName'");
		view = (View) finder.findRequiredView(source, R.id.etInputPhone,
				"field 'etInputPhone'");
		target.etInputPhone = (EditText) finder.castView(view, R.id.etInputPhone,
				"field 'etInputPhone'");
		// The button, the preview image and the surrounding frame all call onPicClick, so a tap
		// anywhere on the licence photo area opens the same picker.
		view = (View) finder.findRequiredView(source, R.id.btnImg,
				"field 'btnImg' and method 'onPicClick'");
		target.btnImg = (FancyButton) finder.castView(view, R.id.btnImg, "field 'btnImg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPicClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.imgPic,
				"field 'imgPic' and method 'onPicClick'");
		target.imgPic = (ImageView) finder.castView(view, R.id.imgPic, "field 'imgPic'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPicClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.layoutImg,
				"field 'layoutImg' and method 'onPicClick'");
		target.layoutImg = (FrameLayout) finder.castView(view, R.id.layoutImg, "field 'layoutImg'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPicClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btnConfirm,
				"field 'btnConfirm' and method 'onBtnConfirmClick'");
		target.btnConfirm = (Button) finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBtnConfirmClick(v);
			}
		});
		// The three views of the front ID photo area share onCard1Click, in the same way as the
		// licence photo views above.
		view = (View) finder.findRequiredView(source, R.id.btnCardPic1,
				"field 'btnCardPic1' and method 'onCard1Click'");
		target.btnCardPic1 = (FancyButton) finder.castView(view, R.id.btnCardPic1, "field 'btnCardPic1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCard1Click(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.imgCardPic1,
				"field 'imgCardPic1' and method 'onCard1Click'");
		target.imgCardPic1 = (ImageView) finder.castView(view, R.id.imgCardPic1, "field 'imgCardPic1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCard1Click(v);
			}
		});
		// The back ID photo views share onCard2Click; its frame comes later in this method and
		// gets a listener but no field.
		view = (View) finder.findRequiredView(source, R.id.btnCardPic2,
				"field 'btnCardPic2' and method 'onCard2Click'");
		target.btnCardPic2 = (FancyButton) finder.castView(view, R.id.btnCardPic2, "field 'btnCardPic2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCard2Click(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.imgCardPic2,
				"field 'imgCardPic2' and method 'onCard2Click'");
		target.imgCardPic2 = (ImageView) finder.castView(view, R.id.imgCardPic2, "field 'imgCardPic2'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCard2Click(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.layoutCardPic1,
				"field 'layoutCardPic1' and method 'onCard1Click'");
		target.layoutCardPic1 = (FrameLayout) finder.castView(view, R.id.layoutCardPic1,
				"field 'layoutCardPic1'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCard1Click(v);
			}
		});
		// The bank card photo views call onClick(View), which selects the photo picker by its
		// parameter type, not the exchange picker.
		view = (View) finder.findRequiredView(source, R.id.btnBank,
				"field 'btnBank' and method 'onClick'");
		target.btnBank = (FancyButton) finder.castView(view, R.id.btnBank, "field 'btnBank'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.imgBank,
				"field 'imgBank' and method 'onClick'");
		target.imgBank = (ImageView) finder.castView(view, R.id.imgBank, "field 'imgBank'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This frame is looked up only to attach its listener; the activity has no field for it,
		// so nothing is stored and unbind has nothing to clear.
		view = (View) finder.findRequiredView(source, R.id.layoutCardPic2,
				"method 'onCard2Click'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCard2Click(v);
			}
		});
		// Same as the frame above: listener only, no field, here for the bank card photo area.
		view = (View) finder.findRequiredView(source, R.id.layoutBank,
				"method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Sets to null exactly the 19 fields that bind assigned; it does not remove the click
	 * listeners attached to the views.
	 */
	@Override
	public void unbind(T target) {
		target.editOrgName = null;
		target.editName = null;
		target.txtExchange = null;
		target.editCode = null;
		target.editPayAccount = null;
		target.txtBank = null;
		target.etInputName = null;
		target.etInputPhone = null;
		target.btnImg = null;
		target.imgPic = null;
		target.layoutImg = null;
		target.btnConfirm = null;
		target.btnCardPic1 = null;
		target.imgCardPic1 = null;
		target.btnCardPic2 = null;
		target.imgCardPic2 = null;
		target.layoutCardPic1 = null;
		target.btnBank = null;
		target.imgBank = null;
	}
}
