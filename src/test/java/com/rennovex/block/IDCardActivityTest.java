/*
 * Walks the identity check for a logged-in user from the personal tab: tapping tvIDRenZhengOrder
 * opens IDCardActivity, submitting without pictures is refused with a toast, then four pictures
 * are picked one by one through a simulated PictureSelector result and the form is submitted.
 * Submission finishes the activity and makes the test server mark the phone verified, after which
 * the same tap only shows the already-verified toast. picture() writes the small JPEGs into the
 * activity's cache directory, and pickFromGallery idles one second before each tap to get past the
 * library's double-click guard.
 */
package com.rennovex.block;

import static com.rennovex.block.PersonalFragmentTest.nextStarted;
import static com.rennovex.block.PersonalFragmentTest.openPersonalTab;
import static com.rennovex.block.PersonalFragmentTest.personalView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennovex.JobSupport;
import com.rennovex.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Identity: check-driver-verify, four pictures, recognition, submit, verified. */
public class IDCardActivityTest extends JobSupport {

    @Test
    public void unverifiedDriverSubmitsFourPicturesAndIsVerified() throws Exception {
        String phone = "13900015101";
        loginAs(phone);
        HomeActivity home = openPersonalTab();
        // Earlier starts are cleared so nextStarted finds the intent this tap produces.
        shadowOf(home).clearNextStartedActivities();
        personalView(home, R.id.tvIDRenZhengOrder).performClick();
        IDCardActivity idCard = Robolectric.buildActivity(IDCardActivity.class,
                nextStarted(IDCardActivity.class)).setup().get();

        idCard.findViewById(R.id.tvPay).performClick();
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());

        ((EditText) idCard.findViewById(R.id.tvNameSfz)).setText("张三");
        // The four picture targets, filled in turn with card0.jpg to card3.jpg.
        int[] targets = {R.id.rl_sfzz, R.id.rl_sfzb, R.id.rl_jszz, R.id.rl_jszb};
        for (int i = 0; i < targets.length; i++) {
            pickFromGallery(idCard, targets[i], picture(idCard, "card" + i + ".jpg"));
        }
        idleFor(500);
        assertEquals("the recognisers found nothing: the typed name stays", "张三",
                ((EditText) idCard.findViewById(R.id.tvNameSfz)).getText().toString());
        // Picking pictures alone submits nothing; the server marks the phone only after tvPay.
        assertFalse(server.isVerified(phone));

        idCard.findViewById(R.id.tvPay).performClick();
        waitFor("submitted", idCard::isFinishing);
        assertTrue(server.isVerified(phone));

        personalView(home, R.id.tvIDRenZhengOrder).performClick();
        // The second tap on the personal tab now meets the server's verified state and shows a
        // toast instead of opening the form.
        waitFor("already verified toast", () -> "身份信息已经认证！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the picture target, then answers the gallery the way PictureSelector does. */
    private static void pickFromGallery(Activity screen, int target, String path) {
        // A person's taps are more than PictureSelector's 600 ms double-click guard apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(target).performClick();
        // The tap must start PictureSelectorSupporterActivity for a result; its intent is reused
        // as the key when answering.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), gallery.intent.getComponent().getClassName());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(LocalMedia.generateLocalMedia(path, "image/jpeg"));
        // putIntentResult builds the result intent the library reads back, so IDCardActivity
        // receives one chosen JPEG as from a real pick.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
    }

    /** A small JPEG in the app's cache, standing for a photo in the gallery. */
    private static String picture(Activity screen, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 25 ARGB bitmap compressed as JPEG at quality 80; try-with-resources closes
            // the stream before the path is handed out.
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }
}
