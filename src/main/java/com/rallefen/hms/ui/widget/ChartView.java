/*
 * Draws a bar chart on a white background: two axes, a label under each column, a five-step y
 * scale built from the largest data value, one bar per column with its value above it, and
 * optional axis descriptions. Callers set labels with setmColumnArray and values with setmDataSrc,
 * which also builds the scale. Nothing is drawn until both are set, and neither setter invalidates
 * the view. onDraw reads the measured size, then runs drawAxes, drawBars and drawDescriptions in
 * that order, because drawAxes lowers the shared viewHeight field to the x-axis baseline that the
 * other two draw from.
 */
package com.rallefen.hms.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.AppLog;
import unnamed.StringUtils;

/**
 * 功能：统计的直方图
 */
public class ChartView extends View {
	private Paint paint; 
	private String[] columnNames;//图的标签
	/**
	 * Five y-axis tick values from computeScale; index 1 is the value of one scale step and sets
	 * the bar height ratio.
	 */
	private double[] scaleValues;
	/**
	 * Bar values are read by column index, so this needs at least as many entries as columnNames.
	 */
	private double[] dataSource;
	private String xDescription;
	private String yDescription;
	private Rect textBounds;
	private int viewWidth;
	private int viewHeight;
	private int barWidth = 35;// 柱形的宽度
	private int strokeWidth = 3;// 轴的宽度
	private int textSize = 20;// 字体的大小
	/**
	 * Applied to the paint only in drawAxes, so a change takes effect at the next redraw, and bars
	 * and text then inherit it.
	 */
	private int paintColor = 0xff01918e;// 画笔的颜色
	private Context context; 	
	private int margin = 40;// 间距
	private int labelOffset = 25;// 底部的标签的距离
	private int valueOffset = 15;// y轴的数值距离

	public ChartView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	public void setPainColor(int color) {
		paintColor = color;
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		// One Rect is reused by every label measurement in drawAxes instead of a new one per
		// label.
		textBounds = new Rect();
	}

	/**
	 * 列标签
	 * 
	 * @param columnArray
	 */
	public void setmColumnArray(String[] columnArray) {
		columnNames = columnArray;
	}

	public void setmXDescription(String x) {
		xDescription = x;
	}

	public void setmYDescription(String y) {
		yDescription = y;
	}

	/**
	 * 数据源
	 * 
	 * @param dataSrc
	 */
	public void setmDataSrc(double[] dataSrc) {
		dataSource = dataSrc;
		// The scale is computed here, so an empty array fails at this call rather than at draw
		// time.
		scaleValues = computeScale(dataSrc);
	}

	/**
	 * 画坐标的函数
	 * 
	 * @param canvas
	 */
	public void drawAxes(Canvas canvas) {
		/**
		 * ==================计算每个单位的值==================
		 * --------------------------------------------- 坐标单位值 = (View
		 * Width - (3 * Margin)) / (轴的个数 + 1) ---------------------------------------------
		 */
		float xAxisUnitWidth = (float) (viewWidth - 3*margin)
				/ (columnNames.length + 1);
		// Example: a 560 px high view with margin 40 and five scale values gives (560 - 80) / 6 =
		// 80 px per step.
		float yAxisUnitHeight = (float) (viewHeight - 2*margin) / (scaleValues.length + 1);

		// 设置坐标系的画笔
		paint.setColor(paintColor);
		paint.setStrokeWidth(strokeWidth);
		paint.setTextSize(textSize);

		// ====================画坐标系=============================
		viewHeight-=2*margin;
		// viewHeight has just been lowered by two margins, to 480 in the example, and is now the y
		// of the x axis; drawBars and drawDescriptions use this changed value, and onDraw restores
		// it on each frame.
		canvas.drawLine(2*margin, viewHeight, viewWidth - margin, viewHeight, paint);// x轴
		canvas.drawLine(2*margin, viewHeight, 2*margin, viewHeight - scaleValues.length
				* yAxisUnitHeight, paint);// Y轴

		// The first tick is one column width right of the y axis at 2*margin; with width 520,
		// margin 40 and four columns the width is (520 - 120) / 5 = 80, so ticks fall at 160, 240,
		// 320 and 400.
		float mxCor = xAxisUnitWidth+2*margin;// 画标签X轴单位
		float myCor = viewHeight;// Y轴坐标
		for (int i = 0; i < columnNames.length; i++) {
			/**
			 * 画X轴的数据 分两步 1、画短横线 2、画文字标签
			 */
			canvas.drawLine(mxCor, viewHeight, mxCor, viewHeight + 5, paint);// x轴的短横线
			// x轴中每个标识说明的文字
			String columnValue = columnNames[i];

			// 参数大小的矩形
			paint.getTextBounds(columnValue, 0, columnValue.length(),
					textBounds);
			// 绘制X轴的 描述文字. // 字体偏移量
			canvas.drawText(columnValue, mxCor - textBounds.centerX(),
					(viewHeight+labelOffset), paint);

			// 偏移x轴的坐标
			mxCor += xAxisUnitWidth;
		}
		for (int i = 0; i < scaleValues.length; i++) {
			/**
			 * 画Y轴的数据 分步骤 1、画短横线 2、画Y轴的数值
			 */
			if (0 != scaleValues[i]) {
				// Index 0 lies on the x axis, so its tick is left out; zero values get neither a
				// tick nor a label.
				if (0 != i) {
					canvas.drawLine(2*margin, myCor, 2*margin- 5, myCor, paint);
				}

				// The text is right-aligned to end valueOffset px left of the axis, and
				// subtracting the bounds' centre y centres it on the tick.
				String yAxisValue = scaleValues[i] + "";

				// 获得该文字的参数大小的矩形
				paint.getTextBounds(yAxisValue, 0, yAxisValue.length(),
						textBounds);

				// y轴数字文字偏移
				canvas.drawText(yAxisValue, 2*margin - valueOffset- textBounds
						.width(), myCor - textBounds.centerY(), paint);
			}
			// Each step moves one unit up, in the example from 480 to 400, 320 and so on.
			myCor -= yAxisUnitHeight;
		}
	}

	/**
	 * 画柱形图
	 */
	public void drawBars(Canvas canvas) {

		float xAxisUnitWidth = (float) (viewWidth - 3*margin)
				/ (columnNames.length + 1);// 列之间的距离

		float leftMargin = margin*2 + xAxisUnitWidth;// 第一个柱形图的左边距离

		// This divides the already lowered viewHeight, 480 in the example, which gives the same 80
		// px step as the axes.
		float yAxisUnitHeight = (float) viewHeight/ (scaleValues.length+1);

		for (int i = 1; i <= columnNames.length; i++) {
			// Bar height in steps is the value divided by one step value; with a max of 10,
			// scale[1] is 2.5, so a value of 10 gives rate 4 and a 320 px bar that reaches the top
			// tick at y 160.
			float rate = (float) dataSource[i-1]/ (float) scaleValues[1];

			paint.setTextSize(textSize);
			String str = dataSource[i-1] + "";
			float wid = paint.measureText(str);

			AppLog.logDebug("aaa", str+"===="+viewHeight+(rate * yAxisUnitHeight));
			// With a zero step, the value text stays 5 px above the baseline instead of following
			// the ratio.
			if (0 == scaleValues[1]) {
				canvas.drawText(str, leftMargin - wid/2, viewHeight-5, paint);
			} else {
				canvas.drawText(str, leftMargin - wid/2, viewHeight
					- (rate * yAxisUnitHeight)-5, paint);
			}

			// barWidth / 2 is integer division, so the 35 px setting draws a 34 px bar centred on
			// the column tick.
			canvas.drawRect(leftMargin - barWidth / 2, viewHeight, barWidth
					/ 2 + leftMargin,
					viewHeight - (rate * yAxisUnitHeight), paint);
			leftMargin += xAxisUnitWidth;
		}
	}

	/**
	 * 画X 轴和y 轴的 描述
	 */
	public void drawDescriptions(Canvas canvas) {
		// This is the same step as the axes, taken from the measured height because viewHeight has
		// already been lowered.
		int step = (getMeasuredHeight() - 2 * margin)/ (scaleValues.length+1);
		// 画X坐标描述
		if (!StringUtils.isEmpty(xDescription)) {
			canvas.drawText(xDescription, viewWidth - 2 * margin, getMeasuredHeight()
					- margin / 2, paint);
		}

		// 画Y坐标描述
		if (!StringUtils.isEmpty(yDescription)) {
			Path path = new Path();// 路径
			// The path runs upward at x 0, from the height of scale index length-2 and over the
			// text's measured width, so the description reads bottom to top along the left edge.
			path.moveTo(0, viewHeight - step*(scaleValues.length-2));
			path.lineTo(0,viewHeight- (scaleValues.length-2)*step-paint.measureText(yDescription));
			path.close();
			canvas.drawPath(path, paint);
			canvas.drawTextOnPath(yDescription, path, 0, 20, paint);
		}
	}

	// ==============================重写的方法================================
	/**
	 * 绘图回调
	 */
	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		// The size is re-read on every draw because drawAxes changes viewHeight in place.
		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();
		
		Log.d("aaa", "顶部："+this.getTop());
		Log.d("aaa", "底部："+this.getLeft());
		Log.d("aaa", "高："+viewHeight);
		Log.d("aaa", "宽："+viewWidth);
		if (null != columnNames && null != scaleValues) {
			// 画坐标系
			drawAxes(canvas);

			// 画图
			drawBars(canvas);

			// 画标签
			drawDescriptions(canvas);
		}
	}

	/**
	 * 根据最大值 生成 坐标值
	 * 
	 * @param dataSrc
	 * @return
	 */
	private double[] computeScale(double[] dataSrc) {
		// 获取Y轴中的最大的值
		double maxValue = dataSrc[0];

		// The search starts from the first element, so an empty array throws here.
		for (int k = 0; k < dataSrc.length; k++) {
			if (dataSrc[k] > maxValue) {
				maxValue = dataSrc[k];
			}
		}
		DecimalFormat fnum = new DecimalFormat();
        fnum.setMaximumFractionDigits(1);
        fnum.setMinimumFractionDigits(1);
        // 输出需能被 Double.parseDouble 解析
        fnum.setGroupingUsed(false);
        fnum.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
		// With a max of 10 the scale becomes 0.0, 2.5, 5.0, 7.5 and 10.0, each rounded to one
		// decimal.
		double[] scale = new double[5];

		for (int i = 0; i < 5; i++) {
			scale[i] = Double.parseDouble(fnum.format(i * maxValue / 4));
		}
		return scale;
	}
}
