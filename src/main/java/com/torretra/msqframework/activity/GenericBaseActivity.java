/*
 * Builds an optional top bar, with a title and three image buttons, above a content layout.
 * setBodyView stores the content layout id and then either sets that layout directly or inflates
 * the top bar, keeps its buttons and title, and stacks it over the content in a vertical
 * container. The methods for listeners, visibility, images and title act only once a top bar has
 * been built; before that, or without one, the fields stay null and those calls do nothing.
 */
package com.torretra.msqframework.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torretra.msqframework.R;

/**
 * 带标题栏的Activity基类
 * */
public class GenericBaseActivity extends BaseActivity {
	
	// 中间的布局Id
	private int layoutId;
	private ImageView btnLeft;
	private ImageView btnRight1;
	private ImageView btnRight2;
	// 标题
	private TextView title;

	/**
	 * 设置Activity使用预设的布局
	 * @param contentViewId 要设置的自定义布局
	 * @param hasTopbar 自定义布局顶部仍然显示topbar
	 */
	protected void setBodyView(int contentViewId, boolean hasTopbar) {
		// The id must be stored first, since the private setContentView reads it in both branches.
		this.layoutId = contentViewId;
		this.setContentView(R.layout.topbar, R.id.img_topbar_left, R.id.img_topbar_right1, R.id.img_topbar_right2,
				R.id.txt_topbar_title, hasTopbar);
	}

	/**
	 * 设置Activity的布局
	 * @param topbarLayoutId topbar布局的id
	 * @param leftBtnId 左边按钮id
	 * @param rightBtnId1 右边第一个按钮id
	 * @param rightBtnId2 右边第二个按钮id
	 * @param titleId 标题id
	 * @param hasTopbar 是否显示标题
	 */
	private void setContentView(int topbarLayoutId, int leftBtnId, int rightBtnId1, int rightBtnId2, int titleId,
			boolean hasTopbar) {
		// 最外层布局
		LinearLayout container = new LinearLayout(this);
		// 垂直布局
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		container.setScrollContainer(true);
		
		// Without a top bar the content layout becomes the whole view and the button and title
		// fields stay null.
		if (!hasTopbar){
			this.setContentView(layoutId);
		}
		else {
			// 获取标题，展示
			View topbar = layoutInflater.inflate(topbarLayoutId, null);
			btnLeft = (ImageView) topbar.findViewById(leftBtnId);
			btnRight1 = (ImageView) topbar.findViewById(rightBtnId1);
			btnRight2 = (ImageView) topbar.findViewById(rightBtnId2);
			// 展示的文字
			title = (TextView) topbar.findViewById(titleId);
			btnLeft.setFocusable(false);
			btnRight1.setFocusable(false);
			btnRight2.setFocusable(false);
			// 添加标题栏
			container.addView(topbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dip2px(this, 52)));
			
			View layout = layoutInflater.inflate(layoutId, null);
			
			// 设置内容区域
			if (layout != null)
				container.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			this.setContentView(container);			
		}
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 15 dp at density 1.5 is
		// 22.5, plus 0.5 gives 23.
		return (int) (dipValue * scale + 0.5f);
	}

	/** 
	* 左側按钮 
	* @param listener 
	*/
	protected void setBtnLeftOnClickListener(View.OnClickListener listener) {
		// Does nothing when no top bar was built.
		if (btnLeft != null) {
			btnLeft.setOnClickListener(listener);
		}
	}
	
	/** 
	* 右側第一个按钮 
	* @param listener 
	*/
	protected void setBtnRightOnClickListener1(View.OnClickListener listener) {
		if (btnRight1 != null) {
			btnRight1.setOnClickListener(listener);
		}
	}
	
	/** 
	* 右側第二个按钮 
	* @param listener 
	*/
	protected void setBtnRightOnClickListener(View.OnClickListener listener) {
		if (btnRight2 != null) {
			btnRight2.setOnClickListener(listener);
		}
	}

	/**
	 * 设置标题内容
	 * @param txt 要设置的标题内容
	 */
	protected void setTitleText(String txt) {
		if (title != null)
			title.setText(txt);
	}

	/**
	 * 控制左侧按钮的显示状态，true为显示，false为不显示
	 * @param isVisiable 是否显示，布尔值
	 */
	protected void setBtnLeftVisiable(boolean isVisiable) {
		if (btnLeft != null) {
			// GONE also frees the space the button took, unlike INVISIBLE.
			btnLeft.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 控制右侧第一个按钮的显示状态，true为显示，false为不显示
	 * @param isVisiable 是否显示，布尔值
	 */
	protected void setBtnRightVisiable1(boolean isVisiable) {
		if (btnRight1 != null) {
			btnRight1.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 控制右侧第二个按钮的显示状态，true为显示，false为不显示
	 * @param isVisiable 是否显示，布尔值
	 */
	protected void setBtnRightVisiable(boolean isVisiable) {
		if (btnRight2 != null) {
			btnRight2.setVisibility(isVisiable ? View.VISIBLE : View.GONE);
		}
	}

	protected void setBtnLeftBackground(int resId) {
		if (btnLeft != null) {
			// Setting an image also makes the button visible, undoing an earlier
			// setBtnLeftVisiable(false).
			Drawable drawable = this.getResources().getDrawable(resId);
			if (drawable != null) {
				btnLeft.setImageDrawable(drawable);
				btnLeft.setVisibility(View.VISIBLE);
			}
		}
	}
	
	protected void setBtnRightBackground1(int resId) {
		if (btnRight1 != null) {
			Drawable drawable = this.getResources().getDrawable(resId);
			if (drawable != null) {
				btnRight1.setImageDrawable(drawable);
				btnRight1.setVisibility(View.VISIBLE);
			}
		}
	}
	
	protected void setBtnRightBackground(int resId) {
		if (btnRight2 != null) {
			Drawable drawable = this.getResources().getDrawable(resId);
			if (drawable != null) {
				btnRight2.setImageDrawable(drawable);
				btnRight2.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Acts the same as setBtnRightBackground1, including making the button visible.
	 */
	protected void setRightBackground1(int resId) {
		if (btnRight1 != null) {
			Drawable drawable = this.getResources().getDrawable(resId);
			if (drawable != null) {
				btnRight1.setImageDrawable(drawable);
				btnRight1.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Acts the same as setBtnRightBackground on the second right button.
	 */
	protected void setRightBackground(int resId) {
		if (btnRight2 != null) {
			Drawable drawable = this.getResources().getDrawable(resId);
			if (drawable != null) {
				btnRight2.setImageDrawable(drawable);
				btnRight2.setVisibility(View.VISIBLE);
			}
		}
	}
}
