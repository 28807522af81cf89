/*
 * Draws a row of six square cells in place of an EditText's normal text, with character i of the
 * text in cell i, drawn by the overridable drawChar. The constructor sets up the paints, hides the
 * cursor and background, and caps the text at CELL_COUNT characters. onSelectionChanged pins the
 * selection to the end, so input only appends or deletes there. inputType and drawChar are the
 * hooks subclasses override.
 */
package com.talnevel.xs.core.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 格数字输入框：每格一个方框，输入的数字依次显示在格子里（验证码等）。The text is still the
 * EditText's own, so getText(), TextWatchers and the input method work as usual; the cursor always
 * stays at the end.
 */
public class CodeEditText extends EditText {

    public static final int CELL_COUNT = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFD9D9D9);
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setStrokeWidth(density * 1.5f);
        activePaint.setColor(0xFF2192E6);
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getTextSize());
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        // inputType() is called from this constructor, so an override runs before the subclass's
        // own constructor body.
        setInputType(inputType());
        // This filter keeps the text within the six cells that onDraw draws.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CELL_COUNT)});
        // The 46dp default applies only when no minimum height has been set.
        if (getMinimumHeight() == 0) {
            setMinHeight((int) (46 * density));
        }
    }

    /** Input type of the field; digits. */
    protected int inputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    /** Draws what one typed character looks like in its cell. */
    protected void drawChar(Canvas canvas, char c, RectF cell, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centres the glyph
        // vertically in the cell.
        float baseline = cell.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(c), cell.centerX(), baseline, paint);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        // setSelection calls back into this method, but then both ends equal the length and the
        // check ends the recursion.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The EditText's own text and cursor are not drawn; the cells show the content.
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells are squares limited by the width share or the height, whichever is smaller: 360px
        // wide at density 2 gives a gap of 16 and (360 - 80) / 6 ≈ 46.7, so with a 100px height
        // the row fills the width exactly.
        float size = Math.min((width - gap * (CELL_COUNT - 1)) / CELL_COUNT, height);
        float startX = left + (width - (size * CELL_COUNT + gap * (CELL_COUNT - 1))) / 2f;
        float startY = top + (height - size) / 2f;
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        // Read again on every draw so later text colour or size changes show in the cells.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        for (int i = 0; i < CELL_COUNT; i++) {
            float x = startX + i * (size + gap);
            cell.set(x, startY, x + size, startY + size);
            // The highlighted cell is the next one to fill; when all six are full, it stays on the
            // last cell.
            boolean active = isFocused() && i == Math.min(length, CELL_COUNT - 1);
            canvas.drawRoundRect(cell, 4 * density, 4 * density, active ? activePaint : borderPaint);
            if (i < length) {
                drawChar(canvas, text.charAt(i), cell, textPaint);
            }
        }
    }
}
