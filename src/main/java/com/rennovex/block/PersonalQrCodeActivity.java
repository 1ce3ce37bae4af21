/*
 * Draws a QR code of the stored phone number, with the logo resource passed in as the logo
 * argument, and shows it with rounded corners in the screen's single image view.
 */
package com.rennovex.block;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.rennovex.App;
import com.rennovex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yzq.zxinglibrary.encode.CodeCreator;

public class PersonalQrCodeActivity extends BaseActivity {

    private ImageView ivQrCode;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_qr_code);

        ivQrCode = findViewById(R.id.ivQrCode);
        mContext = this;

        initHeadView("我的二维码",true);

        initStatusBarWithColor();

        createQrCode(App.mPhoneNumber);
    }

    /**
     * CodeCreator returns a 460 by 460 bitmap for the given text; Glide then loads that bitmap and
     * clips its corners with a radius of 10 before setting it on ivQrCode.
     */
    private void createQrCode(String qrCodeNumber){
        Bitmap qrCode = CodeCreator.createQRCode(qrCodeNumber, 460, 460,
                BitmapFactory.decodeResource(getResources(), R.mipmap.logo_title));
        Glide.with(mContext).load(qrCode).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(ivQrCode);
    }
}
