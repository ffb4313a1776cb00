/*
 * A calendar widget with a header (previous and next arrows, a back-to-today button, a year and
 * month title) above a CalendarCard. Construction inflates the layout and finds the children. It
 * then wires the arrows to the card's toBeforeCalendar and toAfterCalendar, and the today button
 * to setCurrentCalendar with the current time. Each change the card reports updates the title,
 * releases the card's fixed height, stores its height and forwards the change to an outside
 * listener. Day selection, selected-date reads, date setting and schedule data go straight to the
 * card. The private onPackup and onExpand set the expand flag and the buttons' enabled state, then
 * start arrow, today-button and card-height animations.
 */
package com.tt.expandablecalendar.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.ScheduleItem;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarCardView extends RelativeLayout {
	/**
	 * Distance in pixels the arrows slide, used directly as translationX with no density scaling.
	 */
	public static final int TRANS_X = 20;
	public static final long ANIM_DURATION = 300;
	public static final char DATE_SPLIT = '-';

	private Context mContext;

	private ImageButton mLeftBtn;
	private ImageButton mRightBtn;
	private TextView mBackBtn;
	private TextView mDateTextView;
	private CalendarCard mCalendarCard;
	/**
	 * Starts true, so the card begins expanded.
	 */
	private boolean mIsExpand = true;
	/**
	 * True from the start to the end or cancel of the card-height animation only; the arrow and
	 * today animations do not set it.
	 */
	private boolean isAniming;
	/**
	 * Height restored on expand, captured before each collapse and after each month change.
	 */
	private int mCalendarHeight;

	private OnMonthChangeListener mOnMonthChangeListener;

	public interface OnMonthChangeListener {
		void OnMonthChange(CalendarCard.YearAndMonth yearAndMonth);
	}

	public void setOnMonthChangeListener(OnMonthChangeListener listener) {
		mOnMonthChangeListener = listener;
	}

	public CalendarCardView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CalendarCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		initView();
		initEvent();
	}

	private void initView() {
		// Passing this as root attaches the layout's children to this view, so the findViewById
		// calls below find them.
		inflate(mContext, R.layout.widget_common_calendar_view, this);
		mLeftBtn = (ImageButton) findViewById(R.id.widget_common_calendar_view_left);
		mRightBtn = (ImageButton) findViewById(R.id.widget_common_calendar_view_right);
		mBackBtn = (TextView) findViewById(R.id.widget_common_calendar_view_back);
		mDateTextView = (TextView) findViewById(R.id.widget_common_calendar_view_date);
		mCalendarCard = (CalendarCard) findViewById(R.id.widget_common_calendar_view_calendarcard);
	}

	private void initEvent() {
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCalendarCard.toBeforeCalendar();
			}
		});
		mRightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCalendarCard.toAfterCalendar();
			}
		});
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCalendarCard.setCurrentCalendar(Calendar.getInstance());
			}
		});
		mCalendarCard
				.setOnCalendarChangeListener(new CalendarCard.OnCalendarChangeListener() {
					@Override
					public void onCalendarChange(CalendarCard.YearAndMonth yearAndMonth) {
						// The month is shown plus one, so month 0 displays as 1月.
						mDateTextView.setText(yearAndMonth.year + "年"
								+ (yearAndMonth.month + 1) + "月");
						// 今日星期改变后高度会变
						mCalendarCard.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
						mCalendarHeight = mCalendarCard.getHeight();
						if (null != mOnMonthChangeListener) {
							mOnMonthChangeListener.OnMonthChange(yearAndMonth);
						}

					}
				});
	}

	/**
	 * mIsExpand is cleared before performAnim so every animation picks its collapsing direction.
	 * The height is saved first because the animation drives the card to zero.
	 */
	private void onPackup() {
		mIsExpand = false;
		mLeftBtn.setEnabled(false);
		mRightBtn.setEnabled(false);
		mBackBtn.setEnabled(false);
		mCalendarHeight = mCalendarCard.getHeight();
		performAnim();
	}

	/**
	 * Grows the card from zero back to the saved mCalendarHeight and re-enables the header
	 * buttons.
	 */
	private void onExpand() {
		mIsExpand = true;
		mLeftBtn.setEnabled(true);
		mRightBtn.setEnabled(true);
		mBackBtn.setEnabled(true);
		performAnim();
	}

	// 开始动画
	private void performAnim() {
		// All three start back to back with the same 300 ms duration, so they run together.
		performArrowAnim();
		performTodayAnim();
		performCalAnim();
	}

	private void performArrowAnim() {
		ObjectAnimator leftTranslationX;
		ObjectAnimator leftAlpha;
		ObjectAnimator rightTranslationX;
		ObjectAnimator rightAlpha;
		AnimatorSet animSet = new AnimatorSet();
		// When expanding, the left arrow slides from -20 px to 0 while fading in. Collapsing
		// reverses this, moving it out to the left; the right arrow mirrors it with +20.
		if (mIsExpand) {
			leftTranslationX = ObjectAnimator.ofFloat(mLeftBtn,
					"translationX", -TRANS_X, 0);
		} else {
			leftTranslationX = ObjectAnimator.ofFloat(mLeftBtn,
					"translationX", 0, -TRANS_X);
		}
		if (mIsExpand) {
			leftAlpha = ObjectAnimator.ofFloat(mLeftBtn, "alpha", 0, 1);
		} else {
			leftAlpha = ObjectAnimator.ofFloat(mLeftBtn, "alpha", 1, 0);
		}
		if (mIsExpand) {
			rightTranslationX = ObjectAnimator.ofFloat(mRightBtn,
					"translationX", TRANS_X, 0);
		} else {
			rightTranslationX = ObjectAnimator.ofFloat(mRightBtn,
					"translationX", 0, TRANS_X);
		}

		if (mIsExpand) {
			rightAlpha = ObjectAnimator.ofFloat(mRightBtn, "alpha", 0, 1);
		} else {
			rightAlpha = ObjectAnimator.ofFloat(mRightBtn, "alpha", 1, 0);
		}
		animSet.playTogether(leftTranslationX, leftAlpha, rightTranslationX,
				rightAlpha);
		animSet.setInterpolator(new DecelerateInterpolator());
		animSet.setDuration(ANIM_DURATION);
		animSet.start();
	}

	private void performTodayAnim() {
		ObjectAnimator todayAlpha;
		if (mIsExpand) {
			todayAlpha = ObjectAnimator.ofFloat(mBackBtn, "alpha", 0, 1);

		} else {
			todayAlpha = ObjectAnimator.ofFloat(mBackBtn, "alpha", 1, 0);
		}
		todayAlpha.setDuration(ANIM_DURATION).start();
	}

	private void performCalAnim() {
		ValueAnimator animator;
		if (mIsExpand) {
			// Expanding grows from 0 to the stored height; collapsing shrinks from the card's
			// current height to 0.
			animator = ValueAnimator.ofInt(0, mCalendarHeight);
		} else {
			animator = ValueAnimator.ofInt(mCalendarCard.getHeight(), 0);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Each frame writes the animated value as a fixed pixel height and requests
				// layout, so the card's size follows the animator, for example 400 px down to 0
				// over 300 ms.
				int currentValue = (Integer) valueAnimator.getAnimatedValue();
				mCalendarCard.getLayoutParams().height = currentValue;
				mCalendarCard.requestLayout();
			}
		});
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				isAniming = true;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isAniming = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				isAniming = false;
			}
		});
		animator.setDuration(ANIM_DURATION).start();
	}

	/**
	 * 设置日期点击回调
	 */
	public void setOnDaySelectListener(
			CalendarGridViewAdapter.OnDaySelectListener onDaySelectListener) {
		// The listener goes to the card unchanged; this view adds no handling of day taps.
		mCalendarCard.setOnDaySelectListener(onDaySelectListener);
	}

	/**
	 * 获取当前选择的日期
	 */
	public Calendar getSelectedDate() {
		return mCalendarCard.getSelectedDate();
	}

	/**
	 * 设置当前日期，更新日历表
	 */
	public void setCurrentDate(Calendar cal) {
		mCalendarCard.setCurrentCalendar(cal);
	}

	/**
	 * 更新排班信息
	 */
	public void updateScheduleData(
			HashMap<String, ArrayList<ScheduleItem>> monthScheduleData) {
		// The map is passed to the card as-is; how it is keyed and drawn is the card's concern.
		mCalendarCard.notifyDataChanged(monthScheduleData);
	}
}
