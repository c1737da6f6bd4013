/*
 * A chart view that splits its area into price, volume and technical rectangles and draws the
 * current overlay into an offscreen bitmap on a background thread. Each finished frame is copied
 * into a snapshot bitmap that onDraw paints. Touch input goes through TouchEventPlus, which turns
 * gestures into drag offsets, long-press focus points and pinch scales. Each of these is passed to
 * the overlay under the Drawing lock and followed by refresh, which flags an update and wakes the
 * render thread. Nothing is laid out or drawn until a size change runs init; before that, touches
 * are swallowed and refresh does nothing.
 */
package cn.com.galvevio.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.com.galvevio.parser.DataUtil;

public class StockView extends View implements Runnable {
	/**
	 * Milliseconds: the render thread's wait timeout, the delay for queued redraw messages, and
	 * the step between fling animation frames.
	 */
	private static final int FPS = 33;

	private static enum EventMode {
		NONE, LONG, DRAG, ZOOM
	}

	private StockViewClickListener viewClickListener;

	/**
	 * mBitmap is the render target; mDrawable is a copy taken after each frame and is the only
	 * bitmap onDraw paints, so the screen never shows a half-rendered frame.
	 */
	private Bitmap mBitmap = null;
	private Bitmap mDrawable = null;
	private Canvas mCanvas = null;
	private Paint mPaint = new Paint();
	private Overlay currentOverlay = null;
	private int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Set when a new overlay is installed; while it stays true, onDraw keeps queueing refreshes
	 * every FPS ms until the render thread finishes a frame and clears it.
	 */
	private Boolean overlayChanged = false;
	private TouchEventPlus mTouchEventPlus = null;
	private int mWidth;
	private int mHeight;
	private boolean isInit = false;

	public static float FOCUS_POINT_MIDDLE_RADIUS = 4;// 点的半径
	public static float FOCUS_POINT_INSIDE_RADIUS = 2;
	public static float FOCUS_POINT_OUTSIDE_RADIUS = 7;

	private Thread mThread = null;
	/**
	 * Guards the frames, the overlay and the bitmaps; the render thread also waits on it, so
	 * refresh notifies it to wake the thread early.
	 */
	private Object Drawing = new Object();
	/**
	 * update asks for one more frame; looper keeps the render thread alive between frames and is
	 * true only while attached to a window.
	 */
	private boolean update = true;
	private boolean looper = false;

	private boolean hasVolume = true;

	public void addViewClickListener(StockViewClickListener v) {
		viewClickListener = v;
	}

	/**
	 * After this, nothing is drawn until a later changeFrame finds mBitmap null and allocates it
	 * again.
	 */
	public void destory() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mDrawable != null && !mDrawable.isRecycled()) {
			mDrawable.recycle();
			mDrawable = null;
		}
		clearOverlays();
	}

	public StockView(Context context) {
		this(context, null);
	}
	public interface StockViewClickListener {
		void onTouchUp();
	}

	/**
	 * Counts bitmap allocation attempts since the last resetBitmap; createBitmap gives up once it
	 * reaches 3.
	 */
	private int repeatNum = 0;
	/**
	 * Example: 400x300 view, left 10, top 5, right 20, bottom 10, centerpadding 4, with volume:
	 * price (10,5,380,210), volume (10,214,380,290), tech (10,218,380,290).
	 */
	private void changeFrame(int left, int top, int right, int bottom,
			int centerpadding) {
		synchronized (Drawing) {

			int mPriWidth = mWidth - right;

			// When both side paddings are zero, only half the bottom padding is kept below the
			// volume frame.
			Boolean mInit_padding = (left == 0) && (right == 0);

			int mInit_pri_bottom;
			// With volume, the price frame ends at 70% of the height whatever the padding. Without
			// volume, with bottom 10, centerpadding 4 and side padding set, price ends at
			// mHeight-14 and the volume frame gets zero height.
			if (hasVolume)
				mInit_pri_bottom = (int) (mHeight * 0.7);
			else
				mInit_pri_bottom = mHeight - centerpadding - bottom;

			mPriceFrame.set(left, top, mPriWidth, mInit_pri_bottom);

			int mInit_vol_bottom;
			if (mInit_padding)
				mInit_vol_bottom = mHeight - (bottom >> 1);
			else
				mInit_vol_bottom = mHeight - bottom;

			mVolumeFrame.set(left, mPriceFrame.bottom + centerpadding,
					mPriWidth, mInit_vol_bottom);
			mTechFrame.set(left, mVolumeFrame.top + centerpadding, mPriWidth,
					mVolumeFrame.bottom);
			// The bitmaps are rebuilt only when the size differs. If allocation fails, mCanvas
			// stays null and run skips drawing.
			if (null == mBitmap || mBitmap.getWidth() != mWidth
					|| mBitmap.getHeight() != mHeight) {
				resetBitmap();

				mCanvas = null;
				if ((mBitmap = createBitmap(mWidth, mHeight,
						Bitmap.Config.ARGB_8888)) != null)
					mCanvas = new Canvas(mBitmap);
			}
			// Tells the overlay the frames have moved so it recomputes its layout.
			if (currentOverlay != null)
				currentOverlay.showAreaChanged = true;
		}
		refresh();
	}

	private void clearOverlays() {

		if (mTouchEventPlus != null)
			mTouchEventPlus.clear();
		// RefreshCurrentOverlay is 0, the same message onDraw queues, so this drops those pending
		// redraws.
		mHandler.removeMessages(RefreshCurrentOverlay);
		currentOverlay = null;
	}

	private Boolean collectUserClicks(String ID_flag) {
		TextUtils.isEmpty(ID_flag);
		return false;
	}

	/**
	 * On OutOfMemoryError this requests garbage collection and finalization, then calls itself.
	 * Each call increments repeatNum first, so at most two allocations are tried (counts 1 and 2)
	 * before null is returned.
	 */
	private Bitmap createBitmap(int w, int h, Bitmap.Config c) {
		Bitmap b = null;
		try {
			if (++repeatNum < 3)
				b = Bitmap.createBitmap(w, h, c);
		} catch (OutOfMemoryError e) {
			System.gc();
			System.runFinalization();
			b = createBitmap(w, h, c);
		}
		return b;
	}

	private void drawOverlay(Canvas canvas) {
		// The two-argument draw acts as a gate: the one-argument draw runs only when it returns
		// true.
		if (currentOverlay != null && currentOverlay.draw(canvas, this))
			currentOverlay.draw(canvas);
	}

	private void init() {
		if (isInit)
			return;

		isInit = true;

		changeFrame(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom,
				mPaddingCenter);

	}

	private void resetBitmap() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if (mDrawable != null && !mDrawable.isRecycled()) {
			mDrawable.recycle();
			mDrawable = null;
		}
		repeatNum = 0;
	}

	/**
	 * Both onLayout and onSizeChanged call this; the equality check makes the second call for the
	 * same size do nothing.
	 */
	private void setNewSize(int w, int h) {
		if (this.mWidth == w && this.mHeight == h)
			return;
		this.mWidth = w;
		this.mHeight = h;

		isInit = false;
		init();
	}

	/**
	 * setOffset, setPointF and setScale pass values on only while the overlay is enabled; isEnd
	 * true marks a gesture's final value.
	 */
	private void setOffset(final float mOffset, final boolean isEnd) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setOffset(mOffset, isEnd);
				refresh();
			}
		}
	}

	private void setPointF(PointF focusP, boolean isEnd) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setPointF(focusP, isEnd);
				refresh();
			}
		}
	}

	private void setScale(final float focusScale, final boolean isEnd) {
		synchronized (Drawing) {
			if (currentOverlay != null && currentOverlay.isEnabled()) {
				currentOverlay.setScale(focusScale, isEnd);
				refresh();
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Before init, events are consumed but ignored; a disabled view returns false so they go
		// elsewhere. The long-press timer is tracked here, before normal dispatch reaches
		// onTouchEvent.
		if (!isInit)
			return true;
		if (!enabled)
			return false;
		if (mTouchEventPlus == null)
			mTouchEventPlus = new TouchEventPlus();

		mTouchEventPlus.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	protected void drawFrame(Canvas mCanvas) {
		// Clears the whole bitmap to transparent each frame; the overlay is skipped while the
		// price frame has no area.
		mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		if (!mPriceFrame.isEmpty())
			drawOverlay(mCanvas);
	}

	public Overlay getCurrentOverlay() {
		return currentOverlay;
	}

	public Rect getPriceFrame() {
		return mPriceFrame;
	}

	public Rect getTechFrame() {
		return mTechFrame;
	}

	public Rect getVolumeFrame() {
		return mVolumeFrame;
	}

	public int getmWidth() {
		return mWidth;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public Boolean isFocusColumn() {
		// A focusColumn of -1 means no column is focused.
		if (null != currentOverlay && currentOverlay.focusColumn != -1)
			return true;
		else
			return false;
	}

	public boolean isHasVolume() {
		return hasVolume;
	}

	public Boolean isLANDSCAPE() {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			return true;
		else
			return false;

	}

	@Override
	protected void onAttachedToWindow() {
		// looper is set before the thread starts so the new thread keeps looping until detach.
		looper = true;
		if (mThread != null)
			mThread.interrupt();
		mThread = new Thread(this);
		mThread.start();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		// With looper false, the render thread leaves its loop once no update is pending; the
		// interrupt wakes it from its timed wait.
		looper = false;
		if (mThread != null)
			mThread.interrupt();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable != null)
			synchronized (mDrawable) {
				try {
					canvas.drawBitmap(mDrawable, 0, 0, mPaint);

					// Requeues a refresh every FPS ms while overlayChanged holds, unless one is
					// already pending.
					if (overlayChanged && !mHandler.hasMessages(0))
						mHandler.sendEmptyMessageDelayed(0, FPS);
				} catch (RuntimeException e) {
				}
			}
	}

	private final int RefreshCurrentOverlay = 0;
	/**
	 * Turns a delayed message into refresh on the thread that created the view.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == RefreshCurrentOverlay) {
				refresh();
			}
		}
	};

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed)
			setNewSize(right - left, bottom - top);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		int height = View.getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		// When taller than wide, height becomes half the width: a 480x800 spec measures 480x240.
		if (height > width)
			height = width >> 1;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setNewSize(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isInit)
			return true;
		if (!enabled)
			return false;
		if (mTouchEventPlus == null)
			mTouchEventPlus = new TouchEventPlus();

		return mTouchEventPlus.onTouchEvent(event);
	}

	/**
	 * Sets update before notifying so a thread waking early sees the request. When detached, it
	 * starts a fresh thread, which draws one frame and exits because looper is false.
	 */
	public void refresh() {
		if (!isInit)
			return;

		update = true;
		synchronized (Drawing) {
			Drawing.notify();
		}
		if (!looper) {
			if (mThread != null)
				mThread.interrupt();
			mThread = new Thread(this);
			mThread.start();
		}
	}

	/**
	 * Loops while an update is pending or the view is attached. wait(FPS) releases the lock so
	 * other threads can change state, and refresh's notify ends it early. update is cleared even
	 * when drawing throws, so a failed frame is retried only on the next refresh.
	 */
	public void run() {
		while (update || looper) {
			synchronized (Drawing) {
				if (update) {

					if (null != mCanvas && null != mBitmap)
						try {
							synchronized (mBitmap) {
								drawFrame(mCanvas);
								// A copy, so onDraw keeps showing a finished frame while the next
								// one is drawn into mBitmap.
								mDrawable = Bitmap.createBitmap(mBitmap);
								postInvalidate();
								overlayChanged = false;
							}
						} catch (Exception e) {
						}
					update = false;
				}
				if (looper)
					try {
						Drawing.wait(FPS);
					} catch (InterruptedException e) {
					}
			}
		}
	}

	public void setCurrentOverlay(Overlay currentView,
			int newOrientation) {
		synchronized (Drawing) {
			// Only a different overlay or orientation resets touch state, calls reset(enabled) and
			// sets overlayChanged; a redraw is requested either way.
			if (this.currentOverlay != currentView
					|| newOrientation != orientation) {
				clearOverlays();
				if (currentView != null)
					currentView.reset(enabled);
				overlayChanged = true;
				this.orientation = newOrientation;

				this.currentOverlay = currentView;
			}
		}
		postInvalidate();
		refresh();
	}

	private boolean enabled = true;

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Disabling in mid-gesture finishes it through end, so the overlay still receives a final
		// value.
		if (!enabled && mTouchEventPlus != null
				&& mTouchEventPlus.mode != EventMode.NONE)
			mTouchEventPlus.end();
	}

	public void setFramePadding(int left, int top, int right, int bottom,
			int centerpadding) {
		mPaddingLeft = left;
		mPaddingTop = top;
		mPaddingRight = right;
		mPaddingBottom = bottom;
		mPaddingCenter = centerpadding;
		// The padding is always stored; before init it takes effect when the first size change
		// runs init.
		if (!isInit)
			return;
		changeFrame(left, top, right, bottom, centerpadding);
	}

	public void setHasVolume(boolean hasVolume) {
		this.hasVolume = hasVolume;
	}

	private Rect mPriceFrame = new Rect();
	private Rect mVolumeFrame = new Rect();
	public Rect mTechFrame = new Rect();

	private int mPaddingLeft;
	private int mPaddingTop;
	private int mPaddingRight;
	private int mPaddingBottom;
	private int mPaddingCenter;

	/**
	 * Two entry points: dispatchTouchEvent runs the long-press timer, and onTouchEvent runs the
	 * NONE, DRAG, ZOOM and LONG mode machine. Values go out with isEnd false while moving and true
	 * when the gesture ends. offset is shared with the fling animation.
	 */
	private class TouchEventPlus {
		/**
		 * Animates offset from scrollFromX to scrollToX over duration ms with a decelerating
		 * curve, reposting itself every ANIMATION_FPS ms.
		 */
		final class SmoothScrollRunnable implements Runnable {
			static final int ANIMATION_FPS = FPS;

			private final Interpolator interpolator;
			private final int scrollToX;
			private final int scrollFromX;
			private final int duration;
			private final Handler handler;
			private boolean continueRunning = true;
			private long startTime = -1;

			public SmoothScrollRunnable(Handler handler, int fromX, int toX,
					int duration) {
				this.handler = handler;
				this.scrollFromX = fromX;
				this.scrollToX = toX;
				// Stored as an absolute value because fling passes a negative duration for
				// leftward velocity.
				this.duration = Math.abs(duration);

				interpolator = new DecelerateInterpolator();

			}

			/**
			 * The first call only records the start time, so offset equals scrollFromX. Example:
			 * from 0 to -300 over 600 ms, at 300 ms newX is 500 and the interpolation gives 0.75,
			 * so delta is 225 and offset is -225. When offset reaches the target or the animation
			 * is stopped, it sends a final value and resets offset.
			 */
			public void run() {
				long newX = 0;

				if (startTime == -1)
					startTime = System.currentTimeMillis();
				else if (duration > 0)
					newX = Math.max(Math.min((System.currentTimeMillis()
							- startTime) * 1000 / duration, 1000), 0);

				int delta = Math.round((scrollFromX - scrollToX)
						* interpolator.getInterpolation(newX / 1000.0f));

				offset = scrollFromX - delta;

				if (!continueRunning || scrollToX == offset) {
					setOffset(offset, true);
					offset = 0;
				} else {
					handler.postDelayed(this, ANIMATION_FPS);
					setOffset(offset, false);
				}
			}

			/**
			 * Cancels the reposted step and sends the current offset as the final value.
			 */
			public void stop() {
				continueRunning = false;
				handler.removeCallbacks(this);
				setOffset(offset, true);
				offset = 0;
			}
		}

		VelocityTracker mVelocityTracker;
		private PointF start = new PointF();
		private PointF pointer = new PointF();
		private PointF focusP = new PointF();

		private float lastX;
		private float lastY;

		private float distance;
		private float scale = 1f;
		private float offset;
		private EventMode mode = EventMode.NONE;

		private int mTouchSlop;
		private int mMinimumVelocity;
		private int mMaximumVelocity;

		/**
		 * Pixels per second squared: density 2 gives ppi 320, and with scroll friction 0.015 that
		 * is 320*386.0878*0.015*4, about 7413.
		 */
		private final float mDeceleration;

		private SmoothScrollRunnable currentSmoothScrollRunnable;

		public TouchEventPlus() {
			final ViewConfiguration configuration = ViewConfiguration
					.get(getContext());
			mTouchSlop = configuration.getScaledTouchSlop();
			mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
			mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

			final float density = getContext().getResources()
					.getDisplayMetrics().density;
			final float ppi = density * 160.0f;
			// gravity in inches per second squared
			mDeceleration = ppi
					* 386.0878f
					* ViewConfiguration.getScrollFriction()
					* 4;
		}

		private void clear() {
			stopFling();
			mHandler.removeCallbacks(currentSmoothScrollRunnable);
			removeCallbacks(mLongPressRunnable);
			recycleVelocityTracker();
			mode = EventMode.NONE;
		}

		/**
		 * For a drag, velocity is measured in pixels per second, capped at the maximum. Above the
		 * minimum it is negated for fling because offset grows as the finger moves left; otherwise
		 * the drag offset is sent as final.
		 */
		private void end() {
			if (mode == EventMode.LONG)
				setPointF(focusP, true);
			else if (mode == EventMode.DRAG) {
				VelocityTracker velocityTracker = mVelocityTracker;
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				final int initialXVelocity = (int) velocityTracker
						.getXVelocity();
				if ((Math.abs(initialXVelocity) > mMinimumVelocity))
					fling(-initialXVelocity, 10);
				else
					setOffset(offset, true);
				offset = 0;
			} else if (mode == EventMode.ZOOM) {
				setScale(scale, true);
				scale = 1;
			}
		}

		/**
		 * duration = v*1000/decel ms, and distance = v²/(2*decel) px. Example: v -3000 and decel
		 * 7413 give duration -404 (used as 404 ms) and distance 607, so the target is from minus
		 * 607.
		 */
		private void fling(int vX, float strenth) {
			if (currentSmoothScrollRunnable != null)
				currentSmoothScrollRunnable.stop();
			// 惯性滑行 与负值
			if (Math.abs(mDeceleration) > DataUtil.EPSILON) {
				int duration = (int) (vX * 1000 / mDeceleration);
				int flingDistance = (int) (vX * vX / (mDeceleration + mDeceleration));
				int scrollFromX = (int) offset;
				int scrollToX;

				if (vX < 0)
					scrollToX = scrollFromX - flingDistance;
				else
					scrollToX = flingDistance + scrollFromX;

				currentSmoothScrollRunnable = new SmoothScrollRunnable(mHandler,
						scrollFromX, scrollToX, duration);
				mHandler.post(currentSmoothScrollRunnable);
			}
		}

		private float getDistance(float x, float y) {
			// Euclidean distance between two touch points.
			return FloatMath.sqrt(x * x + y * y);
		}

		private void initVelocityTrackerIfNotExists() {
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
		}

		private MotionEvent lastEvent;
		private boolean isLongPress = false;
		private Handler mHandler = new Handler();
		/**
		 * Fires after the long-press timeout unless movement past the slop, a lift or a second
		 * pointer cancels it. It switches to LONG, vibrates for 20 ms and focuses at the stored
		 * down event's position.
		 */
		private Runnable mLongPressRunnable = new Runnable() {
			public void run() {
				mode = EventMode.LONG;
				Vibrator vib = (Vibrator) getContext().getSystemService(
						Context.VIBRATOR_SERVICE);
				vib.vibrate(20); // 震动功能
				toMove(lastEvent);
				if (currentOverlay != null
						&& currentOverlay.getArea() == StockArea.AREA_CN)
					collectUserClicks("tomovestockticker_cn");
			}
		};

		public boolean dispatchTouchEvent(MotionEvent ev) {
			float x = 0f;
			float y = 0f;

			final int action = ev.getAction() & MotionEvent.ACTION_MASK;
			x = ev.getX();
			y = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastX = x;
				lastY = y;
				isLongPress = false;
				if (lastEvent != null)
					lastEvent.recycle();
				// The down event is copied because the system may reuse the original; the previous
				// copy is recycled first to avoid leaking it.
				lastEvent = MotionEvent.obtain(ev);
				postDelayed(mLongPressRunnable,
						ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isLongPress && (Math.abs(x - lastX) > mTouchSlop
						|| Math.abs(y - lastY) > mTouchSlop)) {
					// Once set, later moves in this gesture no longer test the slop; the next down
					// clears it.
					isLongPress = true;
					removeCallbacks(mLongPressRunnable);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				removeCallbacks(mLongPressRunnable);
				break;
			}

			return true;
		}

		/**
		 * Every event feeds the velocity tracker. After a pointer lifts, the mode is NONE, so the
		 * remaining finger's next move starts a fresh drag from where it is.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			initVelocityTrackerIfNotExists();
			mVelocityTracker.addMovement(event);

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				stopFling();
				start.set(event.getX(), event.getY());
				mode = EventMode.DRAG;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				start.set(event.getX(0), event.getY(0));
				pointer.set(event.getX(1), event.getY(1));
				distance = getDistance(pointer.x - start.x, pointer.y - start.y);
				// Sends the current focus point as final before zooming, closing any long-press
				// focus.
				setPointF(focusP, true);
				mode = EventMode.ZOOM;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
				end();
				recycleVelocityTracker();
				mode = EventMode.NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == EventMode.NONE) {
					start.set(event.getX(), event.getY());
					mode = EventMode.DRAG;
				} else if (mode == EventMode.LONG) {
					toMove(event);
				} else if (mode == EventMode.DRAG) {
					toDrag(event);
				} else if (mode == EventMode.ZOOM) {
					toZoom(event);
				}
				break;
			}
			return true;
		}

		private void recycleVelocityTracker() {
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}

		private void stopFling() {
			if (currentSmoothScrollRunnable != null)
				currentSmoothScrollRunnable.stop();
		}

		private void toDrag(MotionEvent event) {
			// Positive when the finger moves left of the start: from x 200 to 150 gives 50.
			offset = start.x - event.getX();
			setOffset(offset, false);
		}

		private void toMove(MotionEvent event) {
			focusP.set(event.getX(), event.getY());
			setPointF(focusP, false);
		}

		private void toZoom(MotionEvent event) {
			PointF pointer2 = new PointF();
			PointF pointer1 = new PointF();
			pointer1.set(event.getX(0), event.getY(0));
			pointer2.set(event.getX(1), event.getY(1));
			float currentDistance = getDistance(pointer2.x - pointer1.x,
					pointer2.y - pointer1.y);
			if (currentDistance > DataUtil.EPSILON) {
				// Initial distance over current distance: spreading fingers from 100 to 200 px
				// gives 0.5, and pinching gives more than 1. The guard avoids dividing by a
				// near-zero distance.
				this.scale = distance / currentDistance;
				setScale(scale, false);
			}
		}
	}

	public StockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getResources();

		// These radii are static, so every instance built with this constructor doubles the
		// defaults for all views.
		FOCUS_POINT_MIDDLE_RADIUS = 8;
		FOCUS_POINT_INSIDE_RADIUS = 4;
		FOCUS_POINT_OUTSIDE_RADIUS = 14;

		setLongClickable(true);
	}

}
