/*
 * Checks that the form validator returns the resource message for the first field that fails, by
 * filling every field but one in each call.
 */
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
    /**
     * The validator gets the same Robolectric application context that the expected strings come
     * from.
     */
    FormValidator validator = new FormValidator(context);

    @Test
    public void messageToSchoolNeedsRecipientSubjectAndDetails() {
        // The rules apply in field order: an empty recipient reports pleaseEnterMessageFor even
        // though the other fields are filled.
        assertEquals(context.getString(R.string.pleaseEnterMessageFor), validator.validateMessage("", "Bus", "Late", ""));
        assertEquals(context.getString(R.string.pleaseEnterSubject), validator.validateMessage("Teacher", "", "Late", ""));
        assertEquals(context.getString(R.string.pleaseEnterDescription), validator.validateMessage("Teacher", "Bus", "", ""));
    }

    @Test
    public void selfTransportNeedsEveryFieldAndATenDigitContact() {
        // The arguments are vehicle type, vehicle number, driver name, contact number and licence
        // number; the valid contact has ten digits.
        assertEquals(context.getString(R.string.pleaseSelectVehicleType), validator.validateTransport("", "GJ1", "Ravi", "9876543210", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterVehicleNumber), validator.validateTransport("1", "", "Ravi", "9876543210", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterDriverName), validator.validateTransport("1", "GJ1", "", "9876543210", "L1"));
        assertEquals(context.getString(R.string.pleaseEnterContactNumber), validator.validateTransport("1", "GJ1", "Ravi", "", "L1"));
        // A five-digit contact is not empty but fails the length check, so the more specific
        // message comes back rather than pleaseEnterContactNumber.
        assertEquals(context.getString(R.string.pleaseEnterValidContactNumber), validator.validateTransport("1", "GJ1", "Ravi", "98765", "L1"));
        // An empty licence is reported only once the contact has passed, so the licence is checked
        // after it.
        assertEquals(context.getString(R.string.pleaseEnterLicenceNumber), validator.validateTransport("1", "GJ1", "Ravi", "9876543210", ""));
    }
}
