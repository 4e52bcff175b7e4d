/*
 * Screen for editing the user's signature. It inflates the signature layout, prefills the text
 * from the intent extra userSignatureData and wires the custom navigation button to a save
 * listener. It also adds a text watcher that is built after the input tip view is looked up. Back
 * reports a cancelled result.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;

public class UserRegisterSignaturesActivity    extends ModuleActivity{
    EditText signatureText;
    TextView inputTipView;
    private final int maxLength = 30;

    @Override
    protected void initLayout(ViewGroup contentArea) {
        View childView = LayoutInflater.from(this).inflate(R.layout.user_register_signatures, null);
        contentArea.addView(childView);
        this.setTitle(R.string.improveRegisterUserSingnaturetitle);
        super.setCustomButtonVisibility(true);
        super.setMenuButtonVisibility(false);
        super.setBackButtonVisibility(true);
        super.btnCustom.setText(R.string.improveRegisterUserSingnatureSave);
        signatureText = (EditText) childView.findViewById(R.id.signature_txt);
        String signature = this.getIntent().getStringExtra("userSignatureData");
        signatureText.setText(signature);
        this.btnCustom.setOnClickListener(new SignatureSaveListener(this));

        inputTipView = (TextView) childView.findViewById(R.id.user_register_txtInputTip);
        // The watcher is attached after the prefilled text is set, so filling in the initial
        // signature does not trigger it.
        signatureText.addTextChangedListener(new SignatureTextWatcher(this));
    }

    @Override
    public void onBackButtonClicked(View v) {
        // Result code 0 is Activity.RESULT_CANCELED, reported to the caller before the screen
        // finishes.
        this.setResult(0);
        super.finish();
    }

}
