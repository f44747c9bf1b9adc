/*
 * First step of binding a bank card: takes the card number, refuses a blank one with a prompt, and
 * opens AddCardStepTwoActivity with it under the key "cardNum". The activity stays registered on
 * the default EventBus from onCreate to onDestroy, so a later step can close it by posting an
 * EventMsg with category 500.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.EventMsg;

import de.greenrobot.event.EventBus;

/**
 * 添加银行卡 第一步：填写卡号
 */
public class AddCardStepOneActivity extends ActivityFrameIOS {

    private EditText et_card_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_add_card_step_one);
        SetTopTitle(getString(R.string.label_step_one));
        SetTopBackHint(getString(R.string.label_bind_bank_card));
        InitView();

        // Registration here is undone in onDestroy; without that pairing the bus would keep a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    private void InitView() {
        et_card_num = (EditText) findViewById(R.id.et_card_num);
        Button btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it shows the prompt
                // instead of moving on.
                String cardNum = et_card_num.getText().toString().trim();
                if (TextUtils.isEmpty(cardNum)) {
                    ShowMsg(getString(R.string.label_input_card_num));
                } else {
                    Bundle _Bundle = new Bundle();
                    _Bundle.putString("cardNum", cardNum);
                    // This activity is not finished here, so going back from step two returns to
                    // the number already typed.
                    OpenActivity(AddCardStepTwoActivity.class, _Bundle);
                }
            }
        });
    }

    /**
     * 绑卡完成（第三步发出 500）时关闭
     */
    public void onEvent(EventMsg msg) {
        if (msg.getCategory() == 500) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
