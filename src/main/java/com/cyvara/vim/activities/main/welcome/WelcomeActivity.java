/*
 * Runs phone verification in two steps on one screen, swapping the number section and the code
 * section by visibility. sendNumber joins the chosen dial code and the typed number into the phone
 * field. requestCode and verifyCode both send that field, so a code is checked against the number
 * it was asked for. Every server call goes through call, which dismisses the progress dialog and
 * tells server refusals apart from network failures. The resend timer starts after each sent code
 * and is cancelled on a number change, a successful verification and destroy.
 */
package com.cyvara.vim.activities.main.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.widget.LinearLayout;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvara.vim.R;
import com.cyvara.vim.api.APIAuthentication;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.CountriesModel;
import com.cyvara.vim.models.users.RegistrationResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Welcome screen: phone number entry and its verification. The server sends a code for the number;
 * the right code gets the user's token and id, which are saved before the profile screen opens.
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Request code for the country picker.
     */
    private static final int REQUEST_COUNTRY = 1;
    /**
     * 60000 ms, so the resend button stays disabled for one minute after each code is sent.
     */
    private static final long RESEND_DELAY = 60000;

    /** The number with its dial code, as sent to the server. */
    private String phone;

    /**
     * Ticks every 1000 ms and touches bound views, so it may only start after ButterKnife.bind in
     * onCreate.
     */
    private final CountDownTimer resendTimer = new CountDownTimer(RESEND_DELAY, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up to whole seconds: 59400 ms left shows 60, and 400 ms left shows 1.
            textViewShowTime.setText(getString(R.string.resend_countdown, (int) Math.ceil(millisUntilFinished / 1000.0)));
        }

        @Override
        public void onFinish() {
            textViewShowTime.setText(null);
            // Only the end of the timer re-enables resend, which requestCode disabled.
            ResendBtn.setEnabled(true);
        }
    };

    @BindView(R.id.phone_number_wrapper)
    AppCompatEditText phoneNumberWrapper;
    @BindView(R.id.input_otp_wrapper)
    TextInputEditText inputOtpWrapper;
    @BindView(R.id.btn_next)
    AppCompatTextView btnNext;
    @BindView(R.id.btn_next_kit)
    AppCompatTextView btnNextKit;
    @BindView(R.id.change_number_btn)
    AppCompatImageView changeNumberBtn;
    @BindView(R.id.btn_verify_otp)
    AppCompatImageView btnVerifyOtp;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.textViewShowTime)
    TextView textViewShowTime;
    @BindView(R.id.Resend_btn)
    TextView ResendBtn;
    @BindView(R.id.country_code)
    AppCompatTextView countryCode;
    @BindView(R.id.short_description_phone)
    AppCompatTextView shortDescriptionPhone;
    @BindView(R.id.country_name)
    AppCompatTextView countryName;
    @BindView(R.id.current_mobile_number)
    TextView currentMobileNumber;
    @BindView(R.id.number_phone_layout_sv)
    NestedScrollView numberPhoneLayoutSv;
    @BindView(R.id.layout_verification_sv)
    NestedScrollView layoutVerificationSv;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.Logo_welcome)
    LinearLayout LogoWelcome;
    @BindView(R.id.registration_terms)
    TextView registrationTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // The picker returns the country's ISO code and name, which onActivityResult handles.
        countryName.setOnClickListener(view -> startActivityForResult(new Intent(this, CountryActivity.class), REQUEST_COUNTRY));
        btnNext.setOnClickListener(view -> sendNumber());
        ResendBtn.setOnClickListener(view -> requestCode());
        changeNumberBtn.setOnClickListener(view -> changeNumber());
        btnVerifyOtp.setOnClickListener(view -> verifyCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY && resultCode == Activity.RESULT_OK) {
            String countryIso = data.getStringExtra("countryIso");
            // The result carries only the ISO code, so the list is reloaded from the asset to find
            // the dial code. If nothing matches, the views keep their old values; if several
            // entries match, the last one wins.
            for (CountriesModel country : CountryActivity.loadCountries(this)) {
                if (country.getCode().equals(countryIso)) {
                    countryName.setText(data.getStringExtra("countryName"));
                    countryCode.setText(country.getDial_code());
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so that no pending tick touches the views of a destroyed activity.
        resendTimer.cancel();
        super.onDestroy();
    }

    private void sendNumber() {
        String number = phoneNumberWrapper.getText().toString().trim();
        // The dial code view stays empty until a country is picked, so its length doubles as the
        // check that a country was chosen.
        if (countryCode.getText().length() == 0) {
            AppHelper.showToast(this, getString(R.string.choose_country_first));
        } else if (number.isEmpty()) {
            AppHelper.showToast(this, getString(R.string.enter_phone_number));
        } else {
            // No separator is added: dial code "+1" and number "5550100" give "+15550100".
            phone = countryCode.getText() + number;
            requestCode();
        }
    }

    /**
     * Asks the server to send a code to the number; on success shows the verification section and
     * starts the countdown after which the code can be asked again.
     */
    private void requestCode() {
        // The dialog stays up until call hides it, on either outcome.
        AppHelper.showDialog(this, getString(R.string.sending_code));
        // A resend sends the stored phone as it is; only sendNumber reads the typed number.
        call(authentication().join(phone), response -> {
            currentMobileNumber.setText(phone);
            numberPhoneLayoutSv.setVisibility(View.GONE);
            layoutVerificationSv.setVisibility(View.VISIBLE);
            // Disabled until the timer's onFinish, so a new code can be asked for only after the
            // delay.
            ResendBtn.setEnabled(false);
            resendTimer.start();
        });
    }

    private void changeNumber() {
        // Stops the countdown so that it cannot re-enable resend while the number section is
        // shown; the old code is cleared so that it isn't sent for a new number.
        resendTimer.cancel();
        inputOtpWrapper.setText(null);
        layoutVerificationSv.setVisibility(View.GONE);
        numberPhoneLayoutSv.setVisibility(View.VISIBLE);
    }

    private void verifyCode() {
        String code = inputOtpWrapper.getText().toString().trim();
        if (code.isEmpty()) {
            AppHelper.showToast(this, getString(R.string.enter_code));
            return;
        }
        AppHelper.showDialog(this, getString(R.string.verifying));
        // Sent with the stored phone, the number the code was requested for.
        call(authentication().verifyUser(phone, code), response -> {
            // The token, id and phone are saved before the profile screen opens.
            PreferenceManager.setToken(this, response.getToken());
            PreferenceManager.setID(this, response.getUserID());
            PreferenceManager.setPhone(this, phone);
            resendTimer.cancel();
            startActivity(new Intent(this, CompleteRegistrationActivity.class));
            // Finishing drops this screen from the back stack; onDestroy then cancels the already
            // stopped timer again, which has no further effect.
            finish();
        });
    }

    private APIAuthentication authentication() {
        // A new service instance is built for each call.
        return APIService.createService(APIAuthentication.class, null, APIService.SERVER_URL);
    }

    /**
     * Runs the call and hands a successful answer to onSuccess; a refusal shows the server's
     * message and a failed call a connection message.
     */
    private void call(Observable<RegistrationResponse> request, Consumer<RegistrationResponse> onSuccess) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AppHelper.hideDialog();
                    if (response.isSuccess()) {
                        // observeOn puts this on the main thread, so onSuccess may touch views.
                        onSuccess.accept(response);
                    } else {
                        // A refusal leaves the screen as it was, so the user can correct the input
                        // and retry.
                        AppHelper.showToast(this, response.getMessage());
                    }
                }, throwable -> {
                    AppHelper.hideDialog();
                    AppHelper.logError();
                    AppHelper.showToast(this, getString(R.string.no_connection));
                });
    }
}
