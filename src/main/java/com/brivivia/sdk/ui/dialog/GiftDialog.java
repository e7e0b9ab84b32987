/*
 * Inflates the gift layout, fills in the code and its description, and adds one button. The button
 * copies the code to the clipboard, shows a confirming toast and closes the dialog.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.CommonUtil;
import com.brivivia.sdk.common.utils.ResIds;
import com.brivivia.sdk.common.utils.ToastUtil2;

/**
 * A received gift's code and description, with a button that copies the code.
 */
public class GiftDialog extends AppDialog {

    /**
     * The code is final because the click listener below captures it.
     */
    public GiftDialog(Context context, final String code, String description) {
        super(context);
        View body = View.inflate(context, ResIds.layout.sdk_dialog_gift, null);
        ((TextView) body.findViewById(ResIds.id.tv_gift_code)).setText(code);
        ((TextView) body.findViewById(ResIds.id.tv_gift_desc)).setText(description);
        setCustomView(body);
        setButton("复制礼包码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.copyText(code);
                ToastUtil2.show("已复制");
                // Closes the dialog only after the copy and the toast, so one tap does all three.
                dismiss();
            }
        });
    }
}
