/*
 * Drives the sign-up screens under Robolectric against an AppServer that is started before each
 * test and stopped after it, so users and issued codes never carry over from one test to the next.
 * Tests click real views and then use a polling helper that also drains the main looper while
 * background requests finish. They then check the screen, the server's records and what
 * PreferenceManager saved. The welcome helper answers the country picker's request itself, so most
 * tests start with United States already chosen.
 */
package com.cyvara.vim.activities.main.welcome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvara.vim.R;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.ui.RecyclerViewFastScroller;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;
import server.RegistrationEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = AppServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Polls up to 400 times with a 25 ms sleep, about ten seconds in all, and idles the main
     * looper after each sleep so results posted to the main thread actually run. The final
     * assertTrue fails the test if the condition never became true within that time.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Clicking countryName starts the picker, but the picker is never run here. The started intent
     * is answered at once with RESULT_OK, carrying the ISO code "US" and the name "United States".
     */
    private static WelcomeActivity welcomeInTheUnitedStates() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.countryName.performClick();
        shadowOf(welcome).receiveResult(shadowOf(welcome).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("countryIso", "US").putExtra("countryName", "United States"));
        return welcome;
    }

    @Test
    public void aVerifiedNumberHasItsTokenSavedAndOpensTheProfile() throws Exception {
        WelcomeActivity welcome = welcomeInTheUnitedStates();
        // The leading space checks trimming: with the US dialling code the number becomes "+1"
        // followed by "5551234", which is the "+15551234" asserted below.
        welcome.phoneNumberWrapper.setText(" 5551234");
        welcome.btnNext.performClick();
        await(() -> welcome.layoutVerificationSv.getVisibility() == View.VISIBLE);
        assertEquals("+15551234", welcome.currentMobileNumber.getText().toString());
        assertNull(welcome.getSupportActionBar());
        // The code is read straight from the server's registration endpoints, keyed by the exact
        // formatted number, so the test never needs a real SMS.
        welcome.inputOtpWrapper.setText(RegistrationEndpoints.of(server).codeFor("+15551234"));
        welcome.btnVerifyOtp.performClick();
        // Success finishes the welcome screen, and only after that is the started activity
        // checked.
        await(welcome::isFinishing);
        assertEquals(CompleteRegistrationActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The token and ID saved on the device must be the ones the server created for that phone
        // number.
        AppServer.User user = server.findUserByPhone("+15551234");
        assertEquals(user.token, PreferenceManager.getToken(welcome));
        assertEquals(user.id, PreferenceManager.getID(welcome));
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.phoneNumberWrapper.setText("5551234");
        welcome.btnNext.performClick();
        // No country has been picked, so the number is refused with a toast even though it is
        // filled in.
        assertEquals(welcome.getString(R.string.choose_country_first), ShadowToast.getTextOfLatestToast());

        WelcomeActivity chosen = welcomeInTheUnitedStates();
        // A single space is refused in the same way as an empty number.
        chosen.phoneNumberWrapper.setText(" ");
        chosen.btnNext.performClick();
        assertEquals(chosen.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());

        chosen.phoneNumberWrapper.setText("5551234");
        chosen.btnNext.performClick();
        await(() -> chosen.layoutVerificationSv.getVisibility() == View.VISIBLE);
        // The code field is still empty at this point, so nothing is sent and the refusal shows at
        // once.
        chosen.btnVerifyOtp.performClick();
        assertEquals(chosen.getString(R.string.enter_code), ShadowToast.getTextOfLatestToast());
        // Prefixing "0" yields a code that differs from the one issued. The refusal arrives only
        // after the request completes, which is why the toast text is awaited.
        chosen.inputOtpWrapper.setText("0" + RegistrationEndpoints.of(server).codeFor("+15551234"));
        chosen.btnVerifyOtp.performClick();
        await(() -> "The code is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed verification nothing is saved, no screen opens and the server holds no
        // user, so requesting a code alone creates no user.
        assertNull(PreferenceManager.getToken(chosen));
        assertNull(shadowOf(chosen).getNextStartedActivity());
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void thePickerReturnsTheTappedCountryToTheWelcomeScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.countryName.performClick();
        Intent pick = shadowOf(welcome).getNextStartedActivity();
        // The picker is built from the exact intent the welcome screen started, so its result can
        // later be delivered back against that same request.
        CountryActivity picker = Robolectric.buildActivity(CountryActivity.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerViewFastScroller scroller = picker.findViewById(R.id.fastScroller);
        // A touch one pixel inside the scroller's bottom-right corner jumps to the last section.
        // The scroller's first child, its label, then shows "Z".
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                scroller.getWidth() - 1, scroller.getHeight() - 1, 0));
        assertEquals("Z", ((TextView) scroller.getChildAt(0)).getText().toString());

        ((EditText) picker.findViewById(R.id.countriesSearch)).setText("fRAn");
        // The mixed-case query "fRAn" must still match France, and it must be the only row left.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.countriesList);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The picker's own result intent is fed back to the welcome screen, so the name and the
        // "+33" code shown there come from what the picker returned.
        shadowOf(welcome).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("France", welcome.countryName.getText().toString());
        assertEquals("+33", welcome.countryCode.getText().toString());
    }

    @Test
    public void theUsernameAndAvatarReachTheServerThenTheRestoreScreenOpens() throws Exception {
        CompleteRegistrationActivity profile = Robolectric.buildActivity(CompleteRegistrationActivity.class).setup().get();
        // The server user has no username yet. Storing their token lets the profile screen's
        // requests identify that user.
        AppServer.User user = server.addUser("+15551234", null);
        PreferenceManager.setToken(profile, user.token);
        // With an empty username the form is refused before anything is uploaded.
        profile.registerBtn.performClick();
        assertEquals(profile.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast());

        Uri picked = Uri.parse("content://photos.test/1");
        byte[] image = {(byte) 0xFF, 0x0D, 0x0A, 0x2D, 0x2D, 0};
        // The picked URI resolves to a fixed byte array through the shadow content resolver, and
        // the supplier gives a fresh stream on every open. The server's copy is compared byte for
        // byte, so the avatar must reach it unaltered.
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(image));
        profile.addAvatar.performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        profile.usernameInput.setText("Alice");
        profile.registerBtn.performClick();
        // The progress bar is visible right after the click, before anything has been idled or
        // awaited.
        assertEquals(View.VISIBLE, profile.progressBar.getVisibility());
        await(profile::isFinishing);
        assertEquals("com.cyvara.vim.activities.main.PreMainActivity",
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Alice", user.username);
        assertArrayEquals(image, RegistrationEndpoints.of(server).avatars.get(user.id));
    }
}
