/*
 * Shows one timetable class as a card that a tap expands or collapses and a long press selects.
 * loadData fills the labels and registers a one-shot layout listener. That listener records the
 * card's full height and then shrinks it to a fixed collapsed height. expand and collapse animate
 * the layout height between those two recorded heights and fade the edit button, the time range
 * and the info line. A shared touch listener on the card and its labels drives expansion,
 * selection in contextual mode and a delayed long-press runnable, and reports changes through
 * TIMClassViewCallback. onDraw paints a translucent white overlay while the card is selected or
 * pressed, and fades it out after release.
 */
package com.elletec.timetable.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elletec.timetable.R;
import com.elletec.timetable.ui.TIMCreateClassActivity;
import com.elletec.timetable.ui.TIMMainActivity;
import com.elletec.timetable.utils.TIMTimeUtil;

import java.text.DateFormat;
import java.util.Calendar;

public class TIMClassView extends FrameLayout
{
    public static final int ANIMATION_TIME = 150;			// Milliseconds that the view takes to animate from contracted to expanded
    public static final int ACTION_EDIT_REQUESTCODE = 35135;
	/**
	 * Converted to pixels with the display density when the card contracts; at density 2.0 this
	 * gives 130 px.
	 */
	private static final int COLLAPSED_HEIGHT = 65;		// The height of the view when it's collapsed, in dp's
	private Context context;								// Local context
    /**
     * Receives onExpanded and onSelected; each call site checks for null, so the card works
     * without a listener.
     */
    TIMClassViewCallback onSelectedCallback;
    /**
     * Schedules and cancels mLongPressed on the thread that constructed the view.
     */
    final Handler handler = new Handler();

    /**
     * Lets the anonymous listeners pass the card to the callback, since `this` inside them is the
     * listener object.
     */
    private TIMClassView thisObject;

    /**
     * Fires 700 ms after ACTION_DOWN unless a move past the touch slop, a cancel or an up event
     * removes it first. It acts only while the finger is still down and contextual mode is off. It
     * sets cancelOnTouch so that the release ending this gesture is ignored.
     */
    Runnable mLongPressed = new Runnable()
    {
        public void run()
        {
            if(isTouchHeldDown && !contextualMode)
            {
                cancelOnTouch = true;
                isHighlighted = false;

                if(onSelectedCallback != null)
                    onSelectedCallback.onSelected(thisObject, true);

                isSelected = true;
                invalidate();

                // A 50 ms haptic pulse confirms the selection.
                vibrator.vibrate(50);
            }

        }
    };

    /**
     * While true, ACTION_UP and ACTION_CANCEL are ignored; the next ACTION_DOWN clears it.
     */
    boolean cancelOnTouch = false;
    /**
     * Set on ACTION_DOWN and cleared only by a handled ACTION_UP, so a long-press runnable that
     * runs after the release does nothing.
     */
    boolean isTouchHeldDown = false;
    /**
     * Raw screen coordinates, so the drag distance is the same whichever child label received the
     * event.
     */
    float downX, downY;
    /**
     * Attached to the inflated layout and its four labels: a tap toggles expansion or selection, a
     * 700 ms hold fires the long press, and a drag past the touch slop cancels both the hold and
     * the highlight.
     */
    View.OnTouchListener onTouch = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            boolean shouldConsumeEvent = true;

            int event_action = event.getAction();
            if(event_action == MotionEvent.ACTION_DOWN)
            {
                // Read before cancelOnTouch is reset, so the first ACTION_DOWN after a long press
                // is returned unconsumed and the view's own onTouchEvent also handles it.
                shouldConsumeEvent = !cancelOnTouch;

                isTouchHeldDown = true;
                cancelOnTouch = false;
                downX = event.getRawX();
                downY = event.getRawY();

                handler.postDelayed(mLongPressed, 700);

                isHighlighted = true;
                invalidate();
            }
            else if((event_action == MotionEvent.ACTION_MOVE && Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                    > ViewConfiguration.get(context).getScaledTouchSlop()) ||
                    (event_action == MotionEvent.ACTION_CANCEL && !cancelOnTouch))
            {
                // Prevent the actual onSelected event from being triggered
                handler.removeCallbacks(mLongPressed);
                // Example: with a slop of 16 px, a drag of 10 px right and 13 px down gives a
                // distance of about 16.4 and cancels the long press; a later ACTION_UP still
                // toggles expansion, because cancelOnTouch stays false.
                isHighlighted = false;
                invalidate();
            }
            else if(event_action == MotionEvent.ACTION_UP && !cancelOnTouch)
            {
                isTouchHeldDown = false;
                handler.removeCallbacks(mLongPressed);
                isHighlighted = false;

                if(!contextualMode)
                {
                    // Outside contextual mode, a tap toggles expansion.
                    setExpandedState(!isExpanded);
                }
                else
                {
                    // In contextual mode, a tap toggles selection instead and reports the new
                    // state.
                    isSelected = !isSelected;

                    if(onSelectedCallback != null)
                        onSelectedCallback.onSelected(thisObject, isSelected);
                }

                invalidate();
            }

            // True for every event except the ACTION_DOWN that follows a long press.
            return shouldConsumeEvent;
        }
    };

    /**
     * Records whether the previous draw showed the overlay, so the first draw after deselection
     * can start the fade.
     */
    boolean lastSelected = false;
    boolean isAnimating = false;
    /**
     * Current overlay alpha during the fade, falling from 64 to 0.
     */
    int animatedOverlayAlpha = 64;
    @Override
    public void onDraw(Canvas canvas)
    {
        if(isSelected || isHighlighted)
        {
            canvas.drawColor(Color.argb(64, 255, 255, 255));
            animatedOverlayAlpha = 64;
            lastSelected = true;
        }
        else if(lastSelected && contextualMode)
        {
            // In contextual mode, deselection removes the overlay at once without a fade.
            lastSelected = false;
        }
        else if(lastSelected)
        {
            // On the first draw after release outside contextual mode, draws the full overlay once
            // more and starts a 300 ms linear fade.
            lastSelected = false;
            isAnimating = true;

            canvas.drawColor(Color.argb(64, 255, 255, 255));

            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float progress = Float.parseFloat(animation.getAnimatedValue().toString());
                    // The animated value runs from 0 to 1; progress 0.5 gives alpha 32.
                    animatedOverlayAlpha = (int)(64.0f - (progress * 64.0f));

                    // The final frame has progress 1, which gives exactly 0 and stops the overlay
                    // from being drawn.
                    if(animatedOverlayAlpha == 0)
                    {
                        isAnimating = false;
                    }

                    invalidate();
                }
            });

            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(ANIMATION_TIME * 2);
            animator.start();
        }
        else if(isAnimating)
        {
            canvas.drawColor(Color.argb(animatedOverlayAlpha, 255, 255, 255));
        }

        super.onDraw(canvas);
    }

    /**
     * Collapses the card if it is expanded. Leaving contextual mode also clears the selection.
     */
    public void setContextualMode(boolean value)
    {
        contextualMode = value;

        if(isExpanded)
            setExpandedState(false);

        if(!contextualMode)
        {
            isSelected = false;
            invalidate();
        }
    }

    private boolean contextualMode = false;
    public boolean isSelected = false;
    private boolean isHighlighted = false;

	// -------------------------------------------------------------------- //
	// ---------------------------- LOADING VIEW ---------------------------- //
	// -------------------------------------------------------------------- //
	public TIMClassView(Context context, int database_day, int database_week, String database_name, String database_time)
    {
		// Stores the identity fields used by the edit button and hashCode, then inflates the
		// class_view layout as the only child.
		super(context);

		this.context = context;
        this.thisObject = this;
        this.database_name = database_name;
        this.database_time = database_time;
        this.database_day = database_day;
        this.database_week = database_week;

		// Inflate layout
		View view = View.inflate(context, R.layout.class_view, null);
        view.setLongClickable(true);
        view.setOnTouchListener(onTouch);
		addView(view);

		// Get the field references
		class_name = (TextView)findViewById(R.id.text_name);
		class_time = (TextView)findViewById(R.id.text_time);
		class_duration = (TextView)findViewById(R.id.text_timeDuration);
		class_info = (TextView)findViewById(R.id.text_info);
		class_editButton = (ImageView)findViewById(R.id.button_edit);

		// Set them onTouch listener for when you click the button
		class_editButton.setOnTouchListener(button_edit_touch);
        // Every label gets the card's listener, so touches on the text behave like touches on the
        // card.
        class_name.setOnTouchListener(onTouch);
        class_time.setOnTouchListener(onTouch);
        class_duration.setOnTouchListener(onTouch);
        class_info.setOnTouchListener(onTouch);

        class_name.setLongClickable(true);
        class_time.setLongClickable(true);
        class_duration.setLongClickable(true);
        class_info.setLongClickable(true);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

    Vibrator vibrator;

	// ---------------------------- LAYOUT STRETCHER ---------------------------- //

	private TextView class_name, class_time, class_duration, class_info;
	private ImageView class_editButton;

	private View rootLayout;
	/**
	 * Both stay 0 until layoutListener runs, so expand and collapse need loadData and a completed
	 * layout first.
	 */
	private int	expanded_target_height = 0,			// The size of the height when resized
		contracted_target_height = 0;		// The size of the height when not resized

	/**
	 * Runs once after the first layout that follows loadData. It records the natural height as the
	 * expanded target, then hides the edit button with a zero-length fill-after fade and pins the
	 * height to COLLAPSED_HEIGHT dp.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout()
		{
			// Removed first so that the requestLayout below does not run this listener again.
			rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);

			// Measured while all visible labels are laid out at their natural size, so it becomes
			// the expanded height.
			expanded_target_height = rootLayout.getHeight();

			{
                AlphaAnimation alpha = new AlphaAnimation(0, 0);
				alpha.setDuration(0);
				alpha.setFillAfter(true);
				class_editButton.startAnimation(alpha);

				// Get the new height and set the page to be contracted
				rootLayout.getLayoutParams().height = contracted_target_height =
						(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLLAPSED_HEIGHT, getResources().getDisplayMetrics());

				rootLayout.requestLayout();
			}

			rootLayout.post(new Runnable()
			{
				@Override
				public void run()
				{
					rootLayout.setVisibility(View.VISIBLE);
				}
			});
		}
	};

	/**
	 * Requires the view's context to be a TIMMainActivity, because the cast on release throws
	 * ClassCastException otherwise.
	 */
	View.OnTouchListener button_edit_touch = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if(!isExpanded)
			{
				// Returning false while collapsed lets the touch pass through and leaves the
				// hidden button inert.
				return false;
			}

			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Dims the button to half opacity while it is pressed; release or cancel restores
				// it.
				class_editButton.setAlpha(0.5f);
			}
			else if(event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				class_editButton.setAlpha(1.0f);
			}
			else if(event.getAction() == MotionEvent.ACTION_UP)
			{
				class_editButton.setAlpha(1.0f);

				// Open edit dialog
				TIMCreateClassActivity.startEditClassActivity((TIMMainActivity)context, database_day, database_week, database_name, database_time);
			}
			return true;
		}
	};

    /**
     * Identity of the class; it is passed to the edit screen and combined in hashCode.
     */
    public String database_name;
    public String database_time;

    public int database_day;
    public int database_week;

    @Override
    public int hashCode()
    {
        // Bitwise OR of the four values; week 1 and day 2 contribute 3. Both strings must be
        // non-null.
        return database_week | database_day | database_time.hashCode() | database_name.hashCode();
    }

	/**
	 * Load's a class into the view based on info
	 * @param totalStartMinutes
	 * @param totalEndMinutes
	 * @param name
	 * @param additionalInfo
	 */
	public void loadData(Context context, int totalStartMinutes, int totalEndMinutes, String name, String additionalInfo, int color, int classDay)
    {
		// Set class name
		class_name.setText(name);

		// Get start time
		DateFormat df = android.text.format.DateFormat.getTimeFormat(context);
		// Today's date with the start hour and minute set; the formatter below shows only hours
		// and minutes.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, TIMTimeUtil.getHoursFromTotalMinutes(totalStartMinutes));
		calendar.set(Calendar.MINUTE, TIMTimeUtil.getMinutesFromTotalMinutes(totalStartMinutes));

		// Colons become spaces, so "9:05 AM" becomes "9 05 AM". When "M" is present, the last
		// three characters are dropped for the large label ("9 05"); a 24-hour "14 30" is kept
		// whole.
		String f_startTime = df.format(calendar.getTime()).replace(':', ' ');

		// Drop the AM/PM suffix for the large time label
		if(f_startTime.contains("M"))
			class_time.setText(f_startTime.substring(0, f_startTime.length() - 3));
		else
			class_time.setText(f_startTime);

		// Format the start and end time as a range
		calendar.add(Calendar.MINUTE, totalEndMinutes - totalStartMinutes);
		// End time is the start plus the class length; start 540 and end 630 add 90 minutes, so
		// 9:00 becomes 10:30.
		String f_endTime = df.format(calendar.getTime()).replace(':', ' ');
		// Unlike the large label, the range keeps any AM/PM suffix.
		class_duration.setText(f_startTime + " - " + f_endTime);

		// Set additional info
		class_info.setText(additionalInfo);
		
		// additionalInfo must be non-null; an empty value hides the label, so it adds nothing to
		// the measured expanded height.
		if(additionalInfo.isEmpty())
			class_info.setVisibility(View.GONE);
		else
			class_info.setVisibility(View.VISIBLE);

		setBackgroundColor(color);

		// Measure the expanded height once laid out, then contract the view
		rootLayout = this;
		// The card itself is the resized view; the listener runs after the next layout pass.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	boolean isExpanded = false;

	/**
	 * Sets whether or not this item is expanded
	 * @param value If the view is expanded or contracted
	 */
	public void setExpandedState(boolean value)
    {
		// Updates the flag before animating, so touch and button handlers see the target state at
		// once.
		isExpanded = value;

		if(isExpanded)
			expand(this);
		else
			collapse(this);
	}

	public boolean getExpandedState()
	{
		return isExpanded;
	}

	/**
	 * Notifies the callback, then grows the height from contracted to expanded over 150 ms. With
	 * 130 and 300 px, the height at interpolatedTime 0.5 is 215. The edit button fades in at once,
	 * the range after 63 ms and the info after 134 ms.
	 */
	void expand(final View v)
	{
        if(onSelectedCallback != null)
            onSelectedCallback.onExpanded(this, true);

		v.measure(-1, -2);

		Animation a = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t)
			{
                v.getLayoutParams().height = (int) (contracted_target_height + (expanded_target_height - contracted_target_height) * interpolatedTime);
                v.requestLayout();
			}

			@Override
			public boolean willChangeBounds()
			{
				// Reports that the animation changes the view's bounds.
				return true;
			}
		};
		
		// Set the animations
		AlphaAnimation edit_alpha = new AlphaAnimation(0, 1);
		edit_alpha.setDuration(ANIMATION_TIME);
		// Fill-after keeps each faded view at its end alpha after the animation finishes.
		edit_alpha.setFillAfter(true);
		class_editButton.startAnimation(edit_alpha);

		AlphaAnimation duration_alpha = new AlphaAnimation(0, 1);
		duration_alpha.setDuration(ANIMATION_TIME);
		duration_alpha.setFillAfter(true);
		duration_alpha.setStartOffset(63);
		class_duration.startAnimation(duration_alpha);

		AlphaAnimation info_alpha = new AlphaAnimation(0, 1);
		info_alpha.setDuration(ANIMATION_TIME);
		info_alpha.setFillAfter(true);
		info_alpha.setStartOffset(134);
		class_info.startAnimation(info_alpha);

		// Set the interpolation between the expanding times
		a.setInterpolator(new LinearInterpolator());

		// Set how much time it takes to go from 0x0 to 1x1
		a.setDuration(ANIMATION_TIME);

		v.startAnimation(a);
	}

	/**
	 * Notifies the callback, then shrinks the height from expanded to contracted over 150 ms. The
	 * info fades out over 75 ms at once, the range over 75 ms after 50 ms, and the edit button
	 * over 150 ms.
	 */
	void collapse(final View v)
	{
        if(onSelectedCallback != null)
            onSelectedCallback.onExpanded(this, false);

		Animation a = new Animation()
		{
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				v.getLayoutParams().height = (int)(expanded_target_height - (expanded_target_height - contracted_target_height) * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds()
			{
				return true;
			}
		};
		
		// Set the animations
		AlphaAnimation edit_alpha = new AlphaAnimation(1, 0);
		edit_alpha.setDuration(ANIMATION_TIME);
		edit_alpha.setFillAfter(true);
		class_editButton.startAnimation(edit_alpha);

		AlphaAnimation duration_alpha = new AlphaAnimation(1, 0);
		duration_alpha.setDuration(ANIMATION_TIME / 2);
		duration_alpha.setFillAfter(true);
		duration_alpha.setStartOffset(ANIMATION_TIME / 3);
		class_duration.startAnimation(duration_alpha);

		AlphaAnimation info_alpha = new AlphaAnimation(1, 0);
		info_alpha.setDuration(ANIMATION_TIME / 2);
		info_alpha.setFillAfter(true);
		class_info.startAnimation(info_alpha);

		// Set the interpolation between the collapsing times
		a.setInterpolator(new LinearInterpolator());

		// time it takes to contract from 1x1 to 0x0
		a.setDuration(ANIMATION_TIME);

		// animate it
		v.startAnimation(a);
	}

    public void setOnSelectedListener(TIMClassViewCallback listener)
    {
        onSelectedCallback = listener;
    }

    /**
     * Marks the card selected without calling the callback.
     */
    public void setSelected()
    {
        isSelected = true;
        invalidate();
    }
}
