/*
 * Connects a RegisteredActivity's layout views to its fields and listeners when bind is called
 * with a Finder and a source, and clears those fields in unbind. Each findRequiredView call looks
 * up one id and casts the view to the field's type. The same local view reference is then reused
 * to attach that view's listener before the next lookup overwrites it. Typing in the phone field
 * calls onPhoneChanged, and clicks on the three buttons call getSecurityCode, registered and
 * finishActivity.
 */
package com.torretra.hodicloud.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torretra.hodicloud.R;

public class RegisteredActivity$$ViewBinder<T extends RegisteredActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup for this id reports
    // both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.editText_phoneNumber, "field 'editTextPhoneNumber' and method 'onPhoneChanged'");
    target.editTextPhoneNumber = finder.castView(view, R.id.editText_phoneNumber, "field 'editTextPhoneNumber'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start,
      int before, int count) {
        target.onPhoneChanged();
      }

      @Override public void beforeTextChanged(CharSequence s, int start,
      int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.editText_securityCode, "field 'editTextSecurityCode'");
    target.editTextSecurityCode = finder.castView(view, R.id.editText_securityCode, "field 'editTextSecurityCode'");
    view = finder.findRequiredView(source, R.id.editText_password, "field 'editTextPassword'");
    target.editTextPassword = finder.castView(view, R.id.editText_password, "field 'editTextPassword'");
    view = finder.findRequiredView(source, R.id.editText_confirmPassword, "field 'editTextConfirmPassword'");
    target.editTextConfirmPassword = finder.castView(view, R.id.editText_confirmPassword, "field 'editTextConfirmPassword'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.tv_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.btn_get_security_code, "field 'btnGetSecurityCode' and method 'getSecurityCode'");
    target.btnGetSecurityCode = finder.castView(view, R.id.btn_get_security_code, "field 'btnGetSecurityCode'");
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap triggers
    // one call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getSecurityCode();
      }
    });
    view = finder.findRequiredView(source, R.id.button_registered, "field 'buttonRegistered' and method 'registered'");
    target.buttonRegistered = finder.castView(view, R.id.button_registered, "field 'buttonRegistered'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.registered();
      }
    });
    // The back icon has no field; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'finishActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishActivity();
      }
    });
    // The order of this list fixes the indexes that onFocusChange uses: 0 phone, 1 code, 2
    // password, 3 confirm password.
    target.textViews = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.textView_phone_line, "field 'textViews'"),
        finder.<TextView>findRequiredView(source, R.id.textView_code_line, "field 'textViews'"),
        finder.<TextView>findRequiredView(source, R.id.textView_password_line, "field 'textViews'"),
        finder.<TextView>findRequiredView(source, R.id.textView_cofirmPassword_line, "field 'textViews'"));
  }

  /**
   * Nulls each field bind assigned; the listeners bind attached stay on the views.
   */
  @Override public void unbind(T target) {
    target.editTextPhoneNumber = null;
    target.editTextSecurityCode = null;
    target.editTextPassword = null;
    target.editTextConfirmPassword = null;
    target.textViewTitle = null;
    target.btnGetSecurityCode = null;
    target.buttonRegistered = null;
    target.textViews = null;
  }
}
