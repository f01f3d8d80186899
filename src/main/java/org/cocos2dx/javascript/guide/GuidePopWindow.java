/*
 * Shows a full-screen consent popup whose welcome text has two tappable ranges that open
 * AgreementActivity with the "agreement" extra set to "user" or "privacy". Agreeing stores
 * "isFirst" as "0", closes the popup and then calls the listener. Refusing stores "1", finishes
 * the activity and ends the process. The popup is not focusable and dims the host activity's
 * window behind it.
 */
package org.cocos2dx.javascript.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.AgreementActivity;
import org.cocos2dx.javascript.utils.SPUtils;

public class GuidePopWindow extends PopupWindow implements View.OnClickListener {
    private  final  Activity context;
    private View mMenuView;

    private final ImageView agree;
    private final ImageView refuse;

    private final TextView tv_msg;

    private final String adNativeAd = "Native";

    /**
     * Called only after the user agrees and the popup has been dismissed.
     */
    private final OnAgreementListener agreementListener;
    public interface OnAgreementListener {
        void onCommonListener();
    }
    public GuidePopWindow(Activity context, View view, OnAgreementListener agreementListener) {
        super(context);
        this.context = context;
        this.agreementListener = agreementListener;
        LayoutInflater menuInflater =  (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (menuInflater != null) {
            mMenuView = menuInflater.inflate(R.layout.dialog_guide, null);
        }


        tv_msg = mMenuView.findViewById(R.id.tv_msg);

        agree = mMenuView.findViewById(R.id.agree);
        refuse = mMenuView.findViewById(R.id.refuse);

        SpannableString spannableString=new SpannableString(context.getString(R.string.welcome_msg));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, AgreementActivity.class);
                intent.putExtra("agreement", "user");
                context.startActivity(intent);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context,AgreementActivity.class);
                intent.putExtra("agreement","privacy");
                context.startActivity(intent);
            }
        };

        // Spans use fixed character offsets into the welcome_msg string, end exclusive: 37 to 45
        // covers eight characters for the "user" link and 46 to 52 covers six for the "privacy"
        // link. If the string changes these must move, and a string shorter than 52 characters
        // makes setSpan throw.
        spannableString.setSpan(clickableSpan, 37, 45, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2,46, 52, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The same ranges are coloured so the tappable text stands out from the rest of the
        // message.
        spannableString.setSpan(new ForegroundColorSpan(0xff127dd3),37,45, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xff127dd3),46,52, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());



        // 设置按钮监听
        agree.setOnClickListener(this);
        refuse.setOnClickListener(this);


        // 设置弹出窗口的内容
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 允许弹出窗口超出屏幕范围
        this.setClippingEnabled(false);
        // 设置弹出窗口不可获取焦点
        this.setFocusable(false);
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // The dim flag is set on the host activity's window and is not cleared when this popup is
        // dismissed.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The flag is saved before the listener runs, so anything the listener reads through
            // SPUtils already sees "0".
            case R.id.agree:
                //存储显示标志
                SPUtils.saveSP(context, "isFirst", "0");
                dismiss();

                agreementListener.onCommonListener();

                break;
            case R.id.refuse:
                SPUtils.saveSP(context, "isFirst", "1");
                dismiss();
                context.finish();
                // System.exit(0) ends the whole process, so the break after it is never reached.
                System.exit(0);
                break;
            default:
                break;
        }
    }

}
