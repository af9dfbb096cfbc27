package com.telvifen.parent.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.telvifen.prkhatiwala.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    Context context = RuntimeEnvironment.getApplication();
    FormValidator validator = new FormValidator(context);

    @Test
    public void leaveRequestNeedsDatesAndReason() {
        assertEquals(context.getString(R.string.pleaseSelectStartDate), validator.validateLeaveRequest("", "2024-01-02", "Fever", ""));
        assertEquals(context.getString(R.string.pleaseSelectEndDate), validator.validateLeaveRequest("2024-01-01", "", "Fever", ""));
        assertEquals(context.getString(R.string.pleaseEnterReason), validator.validateLeaveRequest("2024-01-01", "2024-01-02", "", ""));
        assertEquals("true", validator.validateLeaveRequest("2024-01-01", "2024-01-02", "Fever", ""));
    }

    @Test
    public void messageToSchoolNeedsRecipientSubjectAndDetails() {
        assertEquals(context.getString(R.string.pleaseEnterMessageFor), validator.validateMessage("", "Bus", "Late", ""));
        assertEquals(context.getString(R.string.pleaseEnterSubject), validator.validateMessage("Teacher", "", "Late", ""));
        assertEquals(context.getString(R.string.pleaseEnterDescription), validator.validateMessage("Teacher", "Bus", "", ""));
    }

    @Test
    public void selfTransportNeedsEveryFieldAndATenDigitContact() {
        assertEquals(context.getString(R.string.pleaseSelectVehicleType), validator.validateTransport("", "GJ1", "Ravi", "9876543210", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterVehicleNumber), validator.validateTransport("1", "", "Ravi", "9876543210", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterDriverName), validator.validateTransport("1", "GJ1", "", "9876543210", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterContactNumber), validator.validateTransport("1", "GJ1", "Ravi", "", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterValidContactNumber), validator.validateTransport("1", "GJ1", "Ravi", "98765", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterLicenceNumber), validator.validateTransport("1", "GJ1", "Ravi", "9876543210", ""));
    }

    @Test
    public void passwordNeedsSixCharactersAndAMatchingConfirmation() {
        assertEquals(context.getString(R.string.pleaseEnterPassword), validator.validatePassword("", "secret1"));
        assertEquals(context.getString(R.string.passwordIsTooShort), validator.validatePassword("abc", "abc"));
        assertEquals(context.getString(R.string.pleaseEnterConfirmPassword), validator.validatePassword("secret1", ""));
        assertEquals(context.getString(R.string.confirmPasswordNotMatched), validator.validatePassword("secret1", "Secret1"));
    }

    @Test
    public void profileChecksAadhaarAndPanLengths() {
        assertEquals(context.getString(R.string.pleaseEnterValidAdharCardNumber), identity("12345", ""));
        assertEquals(context.getString(R.string.pleaseEnterValidPanCardNumber), identity("", "ABCDE1234"));
    }

    // Argument 11 is the Aadhaar number and 12 the PAN, as StudentProfileEditFragment passes them.
    String identity(String aadhaar, String pan) {
        return validator.validateIdentity("", "", "", "", "", "", "", "", "", "", aadhaar, pan,
                "", "", "", "", "", "", "", "", "", "");
    }
}
