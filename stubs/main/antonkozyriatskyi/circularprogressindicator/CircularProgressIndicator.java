/*
 * Stand-in for antonkozyriatskyi's CircularProgressIndicator
 * (com.github.antonKozyriatskyi:CircularProgressIndicator; not served here): a view that draws a
 * progress ring, a full track with an arc for current / max over it from twelve o'clock
 * clockwise, and the progress text in its centre. Only the members the app calls; the colours
 * come from the theme (colorAccent for the arc, textColorPrimary for the text).
 */
package antonkozyriatskyi.circularprogressindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircularProgressIndicator extends View {

    /** Turns the current progress into the text shown in the centre. */
    public interface ProgressTextAdapter {
        String formatText(double currentProgress);
    }

    private double progress = 0;
    private double maxProgress = 100;
    private ProgressTextAdapter progressTextAdapter = new ProgressTextAdapter() {
        @Override
        public String formatText(double currentProgress) {
            return String.valueOf((int) currentProgress);
        }
    };

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final float strokeWidth;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    /**
     * The library reads its own XML attributes for colours, widths and text size; this stub
     * ignores attrs beyond what the base View takes.
     */
    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 8 * density;

        int accent = themeColor(context, android.R.attr.colorAccent, Color.rgb(0x15, 0x65, 0xC0));
        int text = themeColor(context, android.R.attr.textColorPrimary, Color.BLACK);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(accent);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.argb(0x40, Color.red(accent), Color.green(accent), Color.blue(accent)));

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(text);
    }

    private static int themeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return fallback;
        }
        if (value.resourceId != 0) {
            TypedArray array = context.obtainStyledAttributes(new int[]{attr});
            try {
                return array.getColor(0, fallback);
            } finally {
                array.recycle();
            }
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    /** Shows current out of max; current is kept within 0..max. */
    public void setProgress(double current, double max) {
        maxProgress = max;
        progress = Math.max(0, Math.min(current, max));
        invalidate();
    }

    public void setProgressTextAdapter(ProgressTextAdapter adapter) {
        if (adapter != null) {
            progressTextAdapter = adapter;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = (int) (150 * getResources().getDisplayMetrics().density);
        int width = resolveSize(preferred, widthMeasureSpec);
        int height = resolveSize(preferred, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height) - strokeWidth;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        ring.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);

        canvas.drawOval(ring, trackPaint);
        float sweep = maxProgress > 0 ? (float) (360 * progress / maxProgress) : 0f;
        if (sweep > 0) {
            canvas.drawArc(ring, -90f, sweep, false, progressPaint);
        }

        String text = progressTextAdapter.formatText(progress);
        if (text != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }
}
