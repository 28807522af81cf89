// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.SwipeBackLayout), which is not served by a registry.
// Wraps an activity's content: a drag that starts at the left edge moves the content to the right,
// and releasing it past 30% of the width (or flinging right) slides it out and finishes the activity;
// otherwise it slides back.
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int EDGE_SIZE_DP = 20;
    private static final int MIN_FLING_VELOCITY_DP = 400;
    private static final int SCRIM_ALPHA = 0x99;

    private final int edgeSize;
    private final int touchSlop;
    private final float minFlingVelocity;
    private final Paint scrimPaint = new Paint();

    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        edgeSize = Math.round(EDGE_SIZE_DP * density);
        minFlingVelocity = MIN_FLING_VELOCITY_DP * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrimPaint.setColor(0xFF000000);
        setWillNotDraw(false);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /** Moves the activity's content into this layout and puts the layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content == null || content == this) {
            return;
        }
        decor.removeView(content);
        addView(content);
        contentView = content;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || contentView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Only a touch at the left edge can start a drag in this stub; the library can
                // also track the right and bottom edges, chosen with setEdgeTrackingEnabled, which
                // this stub does not have.
                tracking = downX <= edgeSize;
                dragging = false;
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev, false);
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (tracking && dx > touchSlop && dx > Math.abs(dy)) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || contentView == null) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev, ev.getActionMasked() == MotionEvent.ACTION_DOWN);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                tracking = downX <= edgeSize;
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && tracking && ev.getX() - downX > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setContentOffset(Math.max(0, ev.getX() - downX));
                }
                return tracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float velocity = 0;
                    if (velocityTracker != null) {
                        velocityTracker.computeCurrentVelocity(1000);
                        velocity = velocityTracker.getXVelocity();
                    }
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (contentView.getTranslationX() > getWidth() * SCROLL_THRESHOLD || velocity > minFlingVelocity);
                    settle(close);
                }
                tracking = false;
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void trackVelocity(MotionEvent ev, boolean reset) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private void setContentOffset(float offset) {
        contentView.setTranslationX(offset);
        invalidate();
    }

    private void settle(final boolean close) {
        float target = close ? getWidth() : 0;
        contentView.animate().translationX(target).setDuration(200)
                .setUpdateListener(animation -> invalidate())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentView.animate().setListener(null).setUpdateListener(null);
                        if (close && activity != null && !activity.isFinishing()) {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                }).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (contentView != null && getWidth() > 0) {
            float left = contentView.getTranslationX();
            if (left > 0) {
                float percent = left / getWidth();
                scrimPaint.setAlpha(Math.round(SCRIM_ALPHA * (1 - percent)));
                // This stub draws only the dimming scrim, while the library also draws a shadow
                // drawable along the content's moving edge.
                canvas.drawRect(0, 0, left, getHeight(), scrimPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
