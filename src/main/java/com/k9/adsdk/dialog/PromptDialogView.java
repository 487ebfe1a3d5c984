/*
 * Builds, in code, a white panel with rounded corners for confirmation prompts: a bold title, a
 * divider, a centred message, another divider, and a row with cancel and confirm text buttons
 * split by a thin vertical line. The nested Builder creates the panel and at once shows an
 * AlertDialog that uses it as the window content. It then forwards title, content and button
 * settings to the panel. Button clicks go through the Builder, which runs the caller's listener
 * and then dismisses the dialog.
 */
package com.k9.adsdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.k9.adsdk.util.DensityUtils;

/**
 * 确认、取消提示框的视图
 */
public class PromptDialogView extends LinearLayout {
    /**
     * Fixed colours, parsed once when the class loads and shared by every instance for the title,
     * the message, the button labels and the divider lines.
     */
    public static final int TITLE_COLOR = Color.parseColor("#333333");
    public static final int CONTENT_COLOR = Color.parseColor("#666666");
    public static final int BUTTON_COLOR = Color.parseColor("#7090fc");
    public static final int DIVIDER_COLOR = Color.parseColor("#dadada");

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView confirmButton;

    public PromptDialogView(Context context) {
        super(context);

        // This single 5 dp unit sets the corner radius, the title and content padding and the
        // vertical divider's margins, and doubled it sets the button padding, so changing it
        // rescales the whole panel.
        int padding = DensityUtils.dipToPx(context, 5);
        // 背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(padding);
        setBackgroundDrawable(drawable);

        // 根节点方向，竖直线性布局
        this.setOrientation(LinearLayout.VERTICAL);

        // title
        titleView = new TextView(context);
        titleView.getPaint().setFakeBoldText(true); // 粗体
        titleView.setTextColor(TITLE_COLOR);
        titleView.setTextSize(20);
        // Default title, shown until setTitle replaces it; the message below has default text in
        // the same way, shown until setContent replaces it.
        titleView.setText("温馨提示");
        titleView.setPadding(0, padding, 0, padding);

        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView.setLayoutParams(titleLayoutParams);

        addView(titleView);

        // 分割线
        View titleLine = new View(context);
        titleLine.setBackgroundColor(DIVIDER_COLOR);
        // A height of 1 is in raw pixels, not dp, so the divider stays one pixel thick at any
        // screen density.
        LayoutParams titleLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        titleLine.setLayoutParams(titleLineLayoutParams);

        addView(titleLine);

        // 内容
        contentView = new TextView(context);
        contentView.setTextColor(CONTENT_COLOR);
        contentView.setTextSize(16);
        // A minimum of 80 dp tall and 260 dp wide keeps a short message from shrinking the panel;
        // longer text makes it taller because the layout height is WRAP_CONTENT.
        contentView.setMinHeight(DensityUtils.dipToPx(context, 80));
        contentView.setMinWidth(DensityUtils.dipToPx(context, 260));
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setGravity(Gravity.CENTER);
        contentView.setText("中间提示内容，可能有点长");
        LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(contentLayoutParams);

        addView(contentView);

        // 分割线
        View contentLine = new View(context);
        contentLine.setBackgroundColor(DIVIDER_COLOR);
        LayoutParams contentLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

        contentLine.setLayoutParams(contentLineLayoutParams);
        addView(contentLine);

        // 按钮行
        int buttonVerticalPadding = padding * 2;
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 2 and each button at weight 1, the width left after the 1-pixel
        // divider is split evenly; the setters raise one button to weight 2 when the other is
        // hidden, so it fills the row.
        buttonLayout.setWeightSum(2);
        buttonLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        {
            cancelButton = new TextView(context);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding);
            cancelButton.setTextColor(BUTTON_COLOR);
            cancelButton.setTextSize(16);
            cancelButton.setText("取消");
            // A width of 0 plus a weight lets LinearLayout size the button only from its share of
            // the weight.
            LayoutParams cancelButtonLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            cancelButtonLayoutParams.weight = 1;

            cancelButton.setLayoutParams(cancelButtonLayoutParams);
            buttonLayout.addView(cancelButton);
            // 按钮分割线
            View buttonLine = new View(context);
            buttonLine.setBackgroundColor(DIVIDER_COLOR);
            LayoutParams buttonLineLayoutParams = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            // The top and bottom margins make the vertical divider one padding unit shorter than
            // the row at each end.
            buttonLineLayoutParams.setMargins(0, padding, 0, padding);

            buttonLine.setLayoutParams(buttonLineLayoutParams);
            buttonLayout.addView(buttonLine);

            confirmButton = new TextView(context);
            confirmButton.setGravity(Gravity.CENTER);
            confirmButton.setPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding);
            confirmButton.setTextColor(BUTTON_COLOR);
            confirmButton.setTextSize(16);
            confirmButton.setText("确定");
            LayoutParams confirmButtonLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            confirmButtonLayoutParams.weight = 1;

            confirmButton.setLayoutParams(confirmButtonLayoutParams);
            buttonLayout.addView(confirmButton);
        }

        addView(buttonLayout);
    }

    /**
     * 设置取消按钮
     *
     * @param text     取消按钮文本
     * @param listener 取消按钮的点击事件的监听器{@link OnClickListener}
     */
    public void setCancelButton(String text, OnClickListener listener) {
        // TextUtils.isEmpty is true for null or zero-length text, and in that case the given
        // listener is not attached at all.
        if (TextUtils.isEmpty(text)) {
            // 为空的情况下隐藏这个按钮同时让另一个按钮占满
            cancelButton.setVisibility(GONE);
            // The cast holds because the constructor gave the confirm button
            // LinearLayout.LayoutParams; setting them again asks for a new layout with weight 2,
            // so confirm fills the row while cancel is GONE.
            LayoutParams confirmButtonLayoutParams = (LayoutParams) confirmButton.getLayoutParams();
            confirmButtonLayoutParams.weight = 2;
            confirmButton.setLayoutParams(confirmButtonLayoutParams);
        } else {
            cancelButton.setText(text);
            cancelButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置确定按钮
     *
     * @param text     确定按钮文本
     * @param listener 确定按钮的点击事件的监听器{@link OnClickListener}
     */
    public void setConfirmButton(String text, OnClickListener listener) {
        // Mirrors setCancelButton: empty text hides confirm and widens cancel to weight 2.
        if (TextUtils.isEmpty(text)) {
            // 为空的情况下隐藏这个按钮同时让另一个按钮占满
            confirmButton.setVisibility(GONE);
            LayoutParams cancelButtonLayoutParams = (LayoutParams) cancelButton.getLayoutParams();
            cancelButtonLayoutParams.weight = 2;
            cancelButton.setLayoutParams(cancelButtonLayoutParams);
        } else {
            confirmButton.setText(text);
            confirmButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置内容
     *
     * @param text 要显示的文本
     */
    public void setContent(String text) {
        contentView.setText(text);
    }

    /**
     * 设置 {@link AlertDialog} 的标题
     *
     * @param text 标题字符串
     */
    public void setTitle(String text) {
        titleView.setText(text);
    }

    /**
     * 确认、取消的Dialog
     */
    public static class Builder {

        /**
         * The panel and the dialog are both created in the constructor; dialog becomes null after
         * the first dismiss caused by a click.
         */
        private PromptDialogView dialogView;
        private AlertDialog dialog;
        /**
         * Starts true; while it is true, handleClick dismisses the dialog after the caller's
         * listener has run.
         */
        private boolean dismissOnClick = true;

        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            // 构建 dialogView
            dialogView = new PromptDialogView(context);
            // AlertDialog.Builder.show() creates and displays the dialog at once, so it is already
            // visible once the Builder is constructed. setCancelable(false) stops the back key and
            // outside touches from closing it, so the buttons are the way out.
            dialog = new AlertDialog.Builder(context).setCancelable(false).show();
            Window window = dialog.getWindow();
            if (null != window) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The panel is set as the window content after show(), so it replaces the
                // AlertDialog's default layout.
                window.setContentView(dialogView);

                WindowManager.LayoutParams params = window.getAttributes();
                // A fixed width of 280 dp is 20 dp wider than the message's 260 dp minimum; the
                // height follows the panel's content.
                params.width = DensityUtils.dipToPx(context, 280);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;

                window.setAttributes(params);
            }
        }

        /**
         * @param listener 取消、确定按钮的点击监听器{@link View.OnClickListener}的引用
         * @param view     View
         */
        private void handleClick(View.OnClickListener listener, View view) {
            // A null listener is allowed; the dismiss below still happens.
            if (listener != null) {
                listener.onClick(view);
            }
            // 是否要点击后关闭Dialog
            if (dialog != null && dismissOnClick) {
                dialog.dismiss();
                // Setting the field to null makes a second click, such as a quick double tap, skip
                // dismiss instead of calling it again.
                dialog = null;
            }
        }

        public void show() {

        }

        /**
         * 设置标题
         *
         * @param title 标题字符串
         * @return Builder
         */
        public Builder setTitle(String title) {
            dialogView.setTitle(title);
            return this;
        }

        /**
         * 设置文本信息
         *
         * @param content 内容信息
         * @return Builder
         */
        public Builder setContent(String content) {
            dialogView.setContent(content);
            return this;
        }

        /**
         * 设置取消按钮，当文本为空时，将使用另一个按钮占满
         * <p>
         * 如果文本不为空，自动为此按钮加上点击事件的监听器{@link View.OnClickListener}
         * </p>
         *
         * @param cancelButtonText 按钮文字
         * @param listener         按钮的点击事件监听器{@link View.OnClickListener}
         * @return Builder
         */
        public Builder setCancelButton(String cancelButtonText, View.OnClickListener listener) {
            // The listener is kept in a field that the wrapper reads at click time, so a later
            // call swaps the callback without rewiring the view. The field is stored even when
            // empty text hides the button.
            this.cancelListener = listener;
            dialogView.setCancelButton(cancelButtonText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(cancelListener, view);
                }
            });
            return this;
        }

        /**
         * 设置确定按钮，当文本为空时，将使用另一个按钮占满
         * <p>
         * 如果文本不为空，自动为此按钮加上点击事件的监听器{@link View.OnClickListener}
         * </p>
         *
         * @param confirmButtonText 按钮文字
         * @param listener          按钮的点击事件监听器{@link View.OnClickListener}
         * @return Builder
         */
        public Builder setConfirmButton(String confirmButtonText, View.OnClickListener listener) {
            // Wrapped the same way as setCancelButton and routed through handleClick, so confirm
            // clicks also dismiss the dialog.
            this.confirmListener = listener;
            dialogView.setConfirmButton(confirmButtonText, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(confirmListener, view);
                }
            });
            return this;
        }
    }
}
