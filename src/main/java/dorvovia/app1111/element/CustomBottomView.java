/*
 * Draws a custom bottom bar: a white panel whose top edge bends down in a smooth notch around a
 * central search circle, with a home icon on the left and a bell icon on the right. onMeasure
 * fixes the view size and, on its first call with a nonzero width, scales every base size from a
 * 720-pixel design width through initValue. It then places the circle centre. onDraw builds the
 * outline from two tangent circles and the selection circle using those shared fields. The public
 * getters reuse the same formulas to report each icon's rectangle, and they read bitmaps that are
 * assigned only inside onDraw.
 */
package dorvovia.app1111.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import dorvovia.app1111.R;

public class CustomBottomView extends View {
	Paint paint;
	Paint paint1;
	/**
	 * Base sizes are in pixels for a 720-pixel-wide view. initValue multiplies them in place by
	 * width/720.
	 */
	double cenBigCircleR = 90;
	double cenSmaCircleR = 60;
	double tangentCircleR = 80;
	double defaultheight = 50;
	int viewHeight;
	int viewWeight;
    /**
     * This is an angle in degrees and is never scaled. It sets where each tangent circle meets the
     * selection circle, and so how deep the notch is.
     */
    double bigCircleline = 65;
	/**
	 * distance is the horizontal offset of each tangent circle's centre from the view centre, and
	 * centertocenter is the vertical offset of the selection circle above them. Both are filled by
	 * initValue.
	 */
	double distance;
	double centertocenter;
	double centerCircleY;
	boolean firstEnter = true;
	Bitmap bitmap;
	Bitmap bitmap1;
	Bitmap bitmap2;
	boolean bellView = false;


	public CustomBottomView(Context context) {
		super(context);
	}

	public CustomBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.gray_transparent1));
		paint.setStrokeWidth(10);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);

		paint1 = new Paint();
		paint1.setColor(Color.WHITE);
		paint1.setStrokeWidth(3);
		paint1.setStyle(Paint.Style.FILL);
		paint1.setAntiAlias(true);

		Paint paintText = new Paint();
		paintText.setColor(getResources().getColor(R.color.background_bottom_search));
		paintText.setStrokeWidth(3);
		paintText.setStyle(Paint.Style.FILL);
		paintText.setAntiAlias(true);

		Path path = new Path();
		//左切線圓
		RectF f1 = new RectF((float)(viewWeight/2)-(float)(distance)-(float)(tangentCircleR), (float)viewHeight-(float)defaultheight-(float)(tangentCircleR),
				(float)(viewWeight/2)-(float)(distance)+(float)(tangentCircleR), (float)viewHeight-(float)defaultheight+(float)(tangentCircleR));
		//選擇圓
		RectF f = new RectF((float)(viewWeight/2)-(float)(cenBigCircleR), (float)(centerCircleY)-(float)cenBigCircleR,
				(float)(viewWeight/2)+(float)cenBigCircleR, (float)(centerCircleY)+(float)cenBigCircleR);
		//右切線圓
		RectF f2 = new RectF((float)(viewWeight/2)+(float)(distance)-(float)(tangentCircleR), (float)viewHeight-(float)defaultheight-(float)(tangentCircleR),
				(float)(viewWeight/2)+(float)(distance)+(float)(tangentCircleR), (float)viewHeight-(float)defaultheight+(float)(tangentCircleR));
		//設定圖片 bitmap
		bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_search);
		//中心圓

		canvas.drawCircle(viewWeight/2,(float)centerCircleY,(float)cenSmaCircleR,paintText);
		// Assigning bitmap here is what makes the public getters usable. Before the first draw it
		// is null.
		canvas.drawBitmap(bitmap,(float)((viewWeight/2)-bitmap.getWidth()/2),(float)(centerCircleY-(bitmap.getHeight()/2)),paintText);
		//左邊主頁圖片
		bitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_home_normal);
		//鈴鐺圖片
		if(bellView){
			bitmap2  = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_bell_new_normal);
		}else{
			bitmap2  = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_tab_bar_bell_normal);
		}
		//外框：右上方往右，沿右、下、左邊框繞回左切線圓
		path.moveTo((float)(viewWeight/2)+(float)(distance), (float)viewHeight-(float)(defaultheight+tangentCircleR));
		path.lineTo(viewWeight, (float)viewHeight-(float)(defaultheight+tangentCircleR));
		path.lineTo(viewWeight, viewHeight);
		path.lineTo(0, viewHeight);
		path.lineTo(0, (float)viewHeight-(float)(defaultheight+tangentCircleR));
		// The top edge lies at the top of the tangent circles. The three arcs then join at the
		// points where the circles touch: the left circle runs from its top (-90) to -25, the
		// selection circle runs backwards from 155 to 25 through its bottom, and the right circle
		// runs from -155 back to its top, so the outline dips under the search circle.
		path.lineTo((float)(viewWeight/2)-(float)(distance), (float)viewHeight-(float)(defaultheight+tangentCircleR));
		//沿左切線圓畫曲線
        path.arcTo(f1,-90,(float)bigCircleline);
        //沿選擇圓反向畫曲線
        path.arcTo(f,180-(90-(int)bigCircleline),-2*(int)bigCircleline);
		//沿右切線圓畫曲線
		path.arcTo(f2, 90.0f-(float)(bigCircleline)-180.0f,(float)(bigCircleline));
		//封閉路徑
		path.close();
		//利用路徑畫布
		canvas.drawPath(path, paint);
		// The stroke is drawn first and the white fill second. Since a stroke is centred on the
		// path, the fill covers its inner half, and only the outer half stays visible as a gray
		// border.
		canvas.drawPath(path,paint1);
		//左邊主頁圖片
		canvas.drawBitmap(bitmap1,(float)(((float)(viewWeight/2)-(float)(distance)+tangentCircleR)/2-(bitmap.getWidth()/2))
				,(float) (viewHeight-(defaultheight+tangentCircleR)+((defaultheight+tangentCircleR)/2-bitmap1.getHeight()/2)),paintText);
		//鈴鐺圖片
		canvas.drawBitmap(bitmap2,(float)((float)(viewWeight/2)+(float)(distance)-tangentCircleR+((float)(viewWeight/2)-(float)(distance)+tangentCircleR)/2-(bitmap.getWidth()/2))
				,(float) (viewHeight-(defaultheight+tangentCircleR)+((defaultheight+tangentCircleR)/2-bitmap2.getHeight()/2)),paintText);


	}
	/**
	 * 設置測量後的寬高
	 * widthMeasureSpec 基準值
	 * heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Each dimension resolves to the spec size for EXACTLY, to min(200, spec) for AT_MOST and
		// to 200 otherwise. For example, wrap_content with 1080 available gives 200.
		int widthSize = measureWidth(widthMeasureSpec);  //调用measureWidth()和
		int heightSize = measuredHeight(heightMeasureSpec); //measuredHeight()方法
		viewHeight = heightSize;
		viewWeight = widthSize;
		//首次測量時依寬度初始化參數
		if(firstEnter && viewWeight != 0){
			// initValue scales the fields in place, so a second call would compound the factor.
			// The flag limits it to one run, and later width changes are not rescaled.
			initValue(viewWeight);
			firstEnter = false;
		}
		// The tangent circles' centres sit at viewHeight - defaultheight. Raising the selection
		// centre by centertocenter makes the distance between centres equal the sum of the radii,
		// so the circles touch.
		centerCircleY = (viewHeight - defaultheight) - centertocenter;
		setMeasuredDimension(widthSize, heightSize); //保存测量后的宽高

	}

	/**

	 * onMeasure()所调用的获取宽度的方法。

	 * @return  *

	 * 取得寬值*/
	private int measureWidth(int widthMeasureSpec)
	{
		int widthSize = 200;//默认值

		/**
		 * MeasureSpec.EXACTLY :精确值模式。当EditText设置宽高为精确值或者MATCH_PARENT时，
		 * 系统使用的是EXACTLY模式， 因为此时控件大小已确定是一个精确值。
		 *MeasureSpec.AT_MOST:最大值模式。当控件的layout_width属性或layout_height属性设置为wrap_content时，
		 * 系统使用的是AT_MOST模式。
		 *MeasureSpec.UNSPECIFIED:不指定模式。未指定模式的MeasureSpec一般用于系统内部，应用开发者一般不会用到
		 */
		/**
		 * MeasureSpec.getMode(measureSpec); 作用是返回控件对应的模式：EXACTLY，AT_MOST等
		 * MeasureSpec.getSize(measureSpec); 作用是返回控件对应的宽度或者高度。
		 */
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (specModeWidth == MeasureSpec.EXACTLY)
		{
			widthSize=specWidthSize;
		}else{
			if (specModeWidth == MeasureSpec.AT_MOST)
			{
				//wrap_content
				widthSize = Math.min(widthSize, specWidthSize);
			}
		}
		return widthSize;
	}

	/**

	 * onMeasure()所调用的获取高度的方法

	 * *

	 * @return  *

	 * 取得高值 */
	private int measuredHeight(int heightMeasureSpec)
	{
		int heightSize = 200;   //默认值

		// 一般View提供getMeasureSpecMode和getMeasureSpecSize函数分别获取MeasureSpec的模式和大小
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (specModeHeight == MeasureSpec.EXACTLY)
		{
			heightSize=specHeightSize;
		}else{
			if (specModeHeight == MeasureSpec.AT_MOST)
			{
				heightSize = Math.min(heightSize, specHeightSize);
			}

		}
		return heightSize;
	}
	public void setBellNotify(boolean bl){
		// This only stores the flag. The bell image changes the next time onDraw runs.
		bellView = bl;
	}
	/**
	 * 初始化參數
	 */
	private void initValue(int widthSize){
		//等比，更改初始半徑，切線圓距離
		if(widthSize != 0){
			double width = (double)widthSize;
			// For a width of 1440 the factor is 2, so the radii become 180, 120 and 160, and
			// defaultheight becomes 100.
			double diameterPer = width/720.0;
			cenBigCircleR = cenBigCircleR*diameterPer;
			cenSmaCircleR = cenSmaCircleR*diameterPer;
			tangentCircleR = tangentCircleR*diameterPer;
			defaultheight = defaultheight*diameterPer;
			//計算中心點之間距離
			double maincir = (cenBigCircleR+tangentCircleR);
			double vieanw = bigCircleline;
			// sin(90 - 65) equals cos 65. At width 720, maincir is 170, so centertocenter is about
			// 71.8 and distance is 170·sin 65, about 154.1.
			double calculationView1 = Math.sin(Math.toRadians(90-vieanw));
			centertocenter = calculationView1*maincir;
			distance = Math.sqrt((maincir * maincir) -(centertocenter  *centertocenter)) ;
		}

	}
	/**
	 *y_start_common
	 */
	public int getBellY0(){
		// This is the top edge of the icon, centred vertically in the band of height defaultheight
		// + tangentCircleR above the bottom. It is valid only after onDraw has assigned bitmap1.
		return (int)((double)(viewHeight)-(defaultheight+tangentCircleR)+((defaultheight+tangentCircleR)/2-bitmap1.getHeight()/2));
	}
	public int getBellY1(){
		return (int)((double)(viewHeight)-(defaultheight+tangentCircleR)+((defaultheight+tangentCircleR)/2+bitmap1.getHeight()/2));
	}

	public int getBellX0(){
		// The x position starts at the right tangent circle's left edge and adds half the left
		// band's span. At width 720 that span ends at 360 - 154.1 + 80 = 285.9, so the centre is
		// 360 + 154.1 - 80 + 142.9 ≈ 577, the middle of the 434.1 to 720 band.
		return (int)((float)(viewWeight/2)+(float)(distance)
				-tangentCircleR+((float)(viewWeight/2)-(float)(distance)+tangentCircleR)/2-bitmap.getWidth()/2);
	}
	public int getBellX1(){
		return (int)((float)(viewWeight/2)+(float)(distance)
				-tangentCircleR+((float)(viewWeight/2)-(float)(distance)+tangentCircleR)/2+bitmap.getWidth()/2);
	}
	public int getHomeY0(){
		return (int)((double)(viewHeight)-(defaultheight+tangentCircleR)+((defaultheight+tangentCircleR)/2-bitmap1.getHeight()/2));
	}
	public int getHomeY1(){
		return (int)((double)(viewHeight)-(defaultheight+tangentCircleR)+((defaultheight+tangentCircleR)/2+bitmap1.getHeight()/2));
	}

	public int getHomeX0(){
		// This is half the span from the left edge to the right side of the left tangent circle,
		// minus half of bitmap's width. Here it is computed with integer division.
		return (int)((float)(viewWeight/2)-(float)(distance)+tangentCircleR)/2
				-bitmap.getWidth()/2;
	}
	public int getHomeX1(){
		return (int)((float)(viewWeight/2)-(float)(distance)+tangentCircleR)/2
				+bitmap.getWidth()/2;
	}
	public int getSearchCircleY0(){
		// These use the same centre as the search bitmap drawn in onDraw, so they also need bitmap
		// to have been assigned by a draw.
		return (int)(centerCircleY-bitmap.getHeight()/2);
	}
	public int getSearchCircleY1(){
		return (int)(centerCircleY+bitmap.getHeight()/2);
	}


	public int getSearchCircleX0(){
		return (viewWeight/2)-bitmap.getWidth()/2;
	}
	public int getSearchCircleX1(){
		return (viewWeight/2)+bitmap.getWidth()/2;
	}




}
