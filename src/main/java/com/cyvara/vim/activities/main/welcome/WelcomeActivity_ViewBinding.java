/*
 * Binds WelcomeActivity's eighteen view fields to views under a root view, and clears them on
 * unbind. The constructor stores the activity and fills each field with
 * Utils.findRequiredViewAsType. Every id listed must therefore exist in the layout with the stated
 * class, or binding throws at that line. unbind copies the stored reference and nulls it, then
 * nulls the same eighteen fields. A second call throws instead of repeating the work.
 */
package com.cyvara.vim.activities.main.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvara.vim.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // phoneNumberWrapper holds the input view itself, an AppCompatEditText, not a wrapping layout.
    // inputOtpWrapper likewise holds a TextInputEditText.
    target.phoneNumberWrapper = Utils.findRequiredViewAsType(source, R.id.phone_number_wrapper, "field 'phoneNumberWrapper'", AppCompatEditText.class);
    target.inputOtpWrapper = Utils.findRequiredViewAsType(source, R.id.input_otp_wrapper, "field 'inputOtpWrapper'", TextInputEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", AppCompatTextView.class);
    target.btnNextKit = Utils.findRequiredViewAsType(source, R.id.btn_next_kit, "field 'btnNextKit'", AppCompatTextView.class);
    target.changeNumberBtn = Utils.findRequiredViewAsType(source, R.id.change_number_btn, "field 'changeNumberBtn'", AppCompatImageView.class);
    target.btnVerifyOtp = Utils.findRequiredViewAsType(source, R.id.btn_verify_otp, "field 'btnVerifyOtp'", AppCompatImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.textViewShowTime = Utils.findRequiredViewAsType(source, R.id.textViewShowTime, "field 'textViewShowTime'", TextView.class);
    // Capitalised names such as ResendBtn and Resend_btn are used as they are. Renaming the
    // activity field means changing this assignment, its message string and the matching line in
    // unbind together.
    target.ResendBtn = Utils.findRequiredViewAsType(source, R.id.Resend_btn, "field 'ResendBtn'", TextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCode'", AppCompatTextView.class);
    target.shortDescriptionPhone = Utils.findRequiredViewAsType(source, R.id.short_description_phone, "field 'shortDescriptionPhone'", AppCompatTextView.class);
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", AppCompatTextView.class);
    target.currentMobileNumber = Utils.findRequiredViewAsType(source, R.id.current_mobile_number, "field 'currentMobileNumber'", TextView.class);
    // Both scroll containers are bound as NestedScrollView. Changing either one in the layout to
    // another container type makes its lookup throw.
    target.numberPhoneLayoutSv = Utils.findRequiredViewAsType(source, R.id.number_phone_layout_sv, "field 'numberPhoneLayoutSv'", NestedScrollView.class);
    target.layoutVerificationSv = Utils.findRequiredViewAsType(source, R.id.layout_verification_sv, "field 'layoutVerificationSv'", NestedScrollView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.LogoWelcome = Utils.findRequiredViewAsType(source, R.id.Logo_welcome, "field 'LogoWelcome'", LinearLayout.class);
    target.registrationTerms = Utils.findRequiredViewAsType(source, R.id.registration_terms, "field 'registrationTerms'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These lines must clear exactly the fields the constructor assigned, so the activity stops
    // holding its views once the binding is released.
    target.phoneNumberWrapper = null;
    target.inputOtpWrapper = null;
    target.btnNext = null;
    target.btnNextKit = null;
    target.changeNumberBtn = null;
    target.btnVerifyOtp = null;
    target.viewPager = null;
    target.textViewShowTime = null;
    target.ResendBtn = null;
    target.countryCode = null;
    target.shortDescriptionPhone = null;
    target.countryName = null;
    target.currentMobileNumber = null;
    target.numberPhoneLayoutSv = null;
    target.layoutVerificationSv = null;
    target.toolbarTitle = null;
    target.LogoWelcome = null;
    target.registrationTerms = null;
  }
}
