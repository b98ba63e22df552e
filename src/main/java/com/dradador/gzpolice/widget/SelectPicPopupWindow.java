package com.dradador.gzpolice.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dradador.gzpolice.R;

/** 底部弹出的选择菜单：三个选项和取消，点击交给 listener */
public class SelectPicPopupWindow extends PopupWindow {

    private final Button[] buttons;

    public SelectPicPopupWindow(Activity context, View.OnClickListener listener, boolean outsideTouchable) {
        super(context.getLayoutInflater().inflate(R.layout.popup_select_pic, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        buttons = new Button[]{view.findViewById(R.id.btn_other), view.findViewById(R.id.btn_take_photo),
                view.findViewById(R.id.btn_pick_photo), view.findViewById(R.id.btn_cancel)};
        for (Button button : buttons) {
            button.setOnClickListener(listener);
        }
        setOutsideTouchable(outsideTouchable);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /** 依次为第一个选项、拍照、相册、取消的可见性 */
    public void setBtnVisible(int... visibilities) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setVisibility(visibilities[i]);
        }
    }

    /** 依次为第一个选项、拍照、相册、取消的文字 */
    public void setButtonText(String... texts) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(texts[i]);
        }
    }
}
