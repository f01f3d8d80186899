/*
 * Full-screen popup that collects a name and an ID card number. On confirm it checks each field in
 * turn and either shows a short toast naming the first problem or calls the listener. The listener
 * receives no values and the popup stays open, so the caller decides what happens next. It is
 * focusable so its text fields can take keyboard input, and it dims the host activity's window.
 */
package org.cocos2dx.javascript.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huanzhi.xxhly2.R;

import org.cocos2dx.javascript.utils.IdentityUtils;
import org.cocos2dx.javascript.utils.ToastUtil;

public class RealNamePopWindow extends PopupWindow {

    private View mMenuView;
    private final EditText contacts;
    private final EditText idcard;
    private final ImageView confirm;
    private Activity context;
    private OnConfirmListener onConfirmListener;


    public interface OnConfirmListener {
        void onListener();
    }

    public RealNamePopWindow(Activity context, OnConfirmListener onConfirmListener) {
        super(context);
        this.context = context;
        this.onConfirmListener = onConfirmListener;

        LayoutInflater menuInflater =  (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (menuInflater != null) {
            mMenuView = menuInflater.inflate(R.layout.dialog_realname, null);
        }




        contacts = mMenuView.findViewById(R.id.realname_contacts_edit);
        idcard = mMenuView.findViewById(R.id.realname_idcard_edit);
        confirm = mMenuView.findViewById(R.id.realname_confirm);

        // Checks run in order: empty name, invalid name, empty card, invalid card. Only the first
        // failure is reported, e.g. an empty name with an invalid card shows only the name prompt.
        confirm.setOnClickListener(v ->  {
            String name = contacts.getText().toString();
            String card = idcard.getText().toString();
            if (null != name && !name.isEmpty() && !name.equals("")) {
                if(!IdentityUtils.validateName(name)){
                    ToastUtil.showShortToast(context,"请输入有效姓名！");
                }else if (null != card && !card.isEmpty() && !card.equals("")) {
                    if(!IdentityUtils.validateIDCard(card)){
                        ToastUtil.showShortToast(context,"请输入有效身份证号！");
                    }else{
                        // Reached only when both IdentityUtils checks pass.
                        onConfirmListener.onListener();
                    }
                } else {
                    ToastUtil.showShortToast(context,"请输入身份证号！");
                }
            } else {
                ToastUtil.showShortToast(context,"请输入姓名！");
            }

        });





        // 设置弹出窗口的内容
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 允许弹出窗口超出屏幕范围
        this.setClippingEnabled(false);
        // 设置弹出窗口可获取焦点，外部可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // ADJUST_RESIZE resizes the popup window to fit above the soft keyboard instead of leaving
        // the fields behind it.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }


}
