// Stand-in for com.intrusoft.scatter.PieChart (the Scatter chart library, not served by any
// registry here): a View, inflated from XML, that draws one slice per ChartData by its percentage in
// the slice's background colour with the slice's text in its text colour, and the about text below.
package com.intrusoft.scatter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<ChartData> chartData = new ArrayList<>();
    private String aboutChart = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAboutChart(String aboutChart) {
        this.aboutChart = aboutChart;
        invalidate();
    }

    public void setChartData(List<ChartData> chartData) {
        this.chartData = chartData;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = textPaint.getFontSpacing();
        float diameter = Math.min(getWidth(), getHeight() - lineHeight);
        float left = (getWidth() - diameter) / 2;
        oval.set(left, 0, left + diameter, diameter);
        float start = -90;
        for (ChartData slice : chartData) {
            float sweep = slice.getPartInPercent() * 3.6f;
            slicePaint.setColor(slice.getBackgroundColor());
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            double middle = Math.toRadians(start + sweep / 2);
            textPaint.setColor(slice.getTextColor());
            canvas.drawText(slice.getDisplayText(),
                    oval.centerX() + (float) Math.cos(middle) * diameter / 3,
                    oval.centerY() + (float) Math.sin(middle) * diameter / 3 + lineHeight / 3, textPaint);
            start += sweep;
        }
        textPaint.setColor(Color.DKGRAY);
        canvas.drawText(aboutChart, getWidth() / 2f, diameter + lineHeight * 0.8f, textPaint);
    }
}
