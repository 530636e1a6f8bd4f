// Stand-in for the live chat SDK's chat screen, which no registry here serves: it shows the visitor
// the app handed on, and no chat service is reached.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Live chat\n" + visitor.getName() + "\n" + visitor.getPhoneNumber());
        setContentView(text);
    }
}
