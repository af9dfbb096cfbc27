package com.telvifen.parent.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskedEditTextTest {

    @Test
    public void heightMaskKeepsThreeDigits() {
        MaskedEditText heightInput = new MaskedEditText(RuntimeEnvironment.getApplication(), null);
        heightInput.setMask("###");
        heightInput.setText("1a2345");
        assertEquals("123", heightInput.getText().toString());
    }
}
