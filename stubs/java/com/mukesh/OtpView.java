// Stand-in for the com.mukesh OtpView library widget (not served by the registries reachable
// here); written from the app's calls. The OTP screen only reads getText(), so a digits-only
// EditText is enough.
package com.mukesh;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class OtpView extends EditText {

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setSingleLine(true);
    }
}
