package com.rennovex.block;

import static com.rennovex.block.PersonalFragmentTest.openPersonalTab;
import static com.rennovex.block.PersonalFragmentTest.personalView;
import static com.rennovex.block.PersonalFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rennovex.JobSupport;
import com.rennovex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The personal page logged in: masked phone and the personal QR code, decoded from the screen's pixels
 * (native graphics, so Glide's rounded corners are really drawn). This graphics mode runs in its own Robolectric
 * sandbox, whose JobSupport.server is not the server the app talks to; so the login here is the one the app
 * restores at start from its saved prefs (the personal tab sends no request that needs the token).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalQrCodeActivityTest extends JobSupport {

    @Test
    public void loggedInHeaderShowsMaskedPhoneAndOpensQrCodeOfThePhone() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("bachuang_sp_data", Context.MODE_PRIVATE).edit()
                .putString("bachuang_sp_token", "saved-token").putString("bachuang_sp_phone", "13900006101").commit();
        RuntimeEnvironment.getApplication().onCreate();
        HomeActivity home = openPersonalTab();
        shadowOf(home).clearNextStartedActivities();

        assertEquals("139****6101", ((TextView) personalView(home, R.id.tvLogin)).getText().toString());
        assertEquals(View.VISIBLE, personalView(home, R.id.ivQrPersonal).getVisibility());

        personalView(home, R.id.ll_login).performClick();
        PersonalQrCodeActivity qr = Robolectric.buildActivity(PersonalQrCodeActivity.class,
                started(home, PersonalQrCodeActivity.class)).setup().get();
        ImageView iv = qr.findViewById(R.id.ivQrCode);
        waitFor("qr bitmap", () -> iv.getDrawable() instanceof BitmapDrawable);

        Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("13900006101", content);
    }
}
