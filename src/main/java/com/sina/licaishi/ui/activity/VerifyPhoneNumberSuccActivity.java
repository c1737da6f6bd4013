package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The page after a phone number was bound (ActivityUtils.turn2VerifyPhoneNumberSuccActivity):
 * the "type" extra tells the account it was bound to, 0 WeChat, 1 Huawei. "完成" closes it.
 */
public class VerifyPhoneNumberSuccActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setTextSize(18);
        message.setTextColor(0xFF333333);
        message.setText(type == 1 ? "华为账号已成功绑定手机号" : "微信账号已成功绑定手机号");
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> finish());
        root.addView(message);
        root.addView(done);
        setContentView(root);
    }
}
