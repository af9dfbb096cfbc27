/*
 * Validates form input for the parent app's screens. Each validate method tests its fields in a
 * fixed order and returns the localized message for the first check that fails, or the literal
 * string "true" when every check passes. Callers must therefore compare the result against "true"
 * rather than test it for emptiness. The static helpers return booleans instead and need no
 * Context. Messages come from string resources through the Context given to the constructor.
 */
package com.telvifen.parent.common;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.Patterns;

import com.telvifen.prkhatiwala.parent.R;

public class FormValidator {
	
	Context context;

	public FormValidator(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Passwords need at least 6 characters and must match the confirmation exactly, case included.
	 * "abc12" fails as too short before the confirmation is read.
	 */
	public String validatePassword(String password,String confirmPassword) {
		String error="";
		if (password.equalsIgnoreCase("")) {
			error= context.getString(R.string.pleaseEnterPassword);
		}else if (password.length()<6) 
		{
			error= context.getString(R.string.passwordIsTooShort);
		}
		else if (confirmPassword.equalsIgnoreCase("")) {
			error= context.getString(R.string.pleaseEnterConfirmPassword);
		}else if (!password.equals(confirmPassword)) {
			error= context.getString(R.string.confirmPasswordNotMatched);
		}else {
			error="true";
		}
		return error;
	}

		/**
		 * Mobile numbers pass on length alone: 10 or more characters of any kind.
		 */
		public String validateGrNoAndMobile(String grno,String mobile) {
		String error="";
		if (grno.equalsIgnoreCase("")) {
			error= context.getString(R.string.pleaseEnterGRNumber);
		}
		else if (mobile.equalsIgnoreCase("") || (mobile.length()==0))
		{
			error=context.getString(R.string.pleaseEnterMobileNumber);

		}

		else if (mobile.length()<10)
		{
			error= context.getString(R.string.pleaseEnterValidMobileNumber);
		}
		else {
			error="true";
		}
		return error;
	}


		/**
		 * An empty laibelText yields the please-wait message even when the number is valid, so
		 * submission is blocked until the label has text.
		 */
		public String validateMobile(String mobile,String laibelText) {
		String error="";

			if (mobile.equalsIgnoreCase("") || (mobile.length()==0))
			{
				error=context.getString(R.string.pleaseEnterMobileNumber);

			}

			else if (mobile.length()<10)
			{
				error= context.getString(R.string.pleaseEnterValidMobileNumber);
			}
			else if (laibelText.equalsIgnoreCase("")) {
				error= context.getString(R.string.pleaseWait);
			}
			else {
				error="true";
			}
		return error;
	}

	/**
	 * Any non-empty code passes.
	 */
	public String validateVerificationCode(String verificationCode) {
		String error="";
		if (verificationCode.equalsIgnoreCase("")) {
			error= context.getString(R.string.pleaseEnterVarificationCode);
		}
		else if (verificationCode.length()==0)
		{
			error=context.getString(R.string.invalidVerificationCode);

		}
		else {
			error="true";
		}
		return error;
	}


		/**
		 * The checks run grno, mobile, password and then laibelText, and only the first failure is
		 * reported.
		 */
		public String validateGrNoMobilePassword(String grno,String mobile,String password,String laibelText) {
		String error="";
		if (grno.equalsIgnoreCase("")) {
			error= context.getString(R.string.pleaseEnterGRNumber);
		}
		else if (mobile.equalsIgnoreCase("") || (mobile.length()==0))
		{
			error=context.getString(R.string.pleaseEnterMobileNumber);

		}
		else if (mobile.length()<10)
		{
			error= context.getString(R.string.pleaseEnterValidMobileNumber);
		}
		else if (password.equalsIgnoreCase("")) {
			error= context.getString(R.string.pleaseEnterPassword);
		}
		else if (laibelText.equalsIgnoreCase("")) {
			error= context.getString(R.string.pleaseWait);
		}
		else {
			error="true";
		}
		return error;
	}

		
		/**
		 * Each date and the reason are tested only for being empty; the two dates are not compared
		 * with each other.
		 */
		public String validateLeaveRequest(String fromDate, String toDate,String reason,String attachment) {
			String error="";
			if (fromDate.equals("")) {
				error= context.getString(R.string.pleaseSelectStartDate);
			}else if (toDate.equals(""))
			{
				error= context.getString(R.string.pleaseSelectEndDate);
			}
			else if (reason.equals("")) {
				error= context.getString(R.string.pleaseEnterReason);
			}
			
			else {
				error="true";
			}
			return error;
		}
		
		/**
		 * Recipient, subject and details must each be non-empty, and they are tested in that
		 * order.
		 */
		public String validateMessage(String messageTo,String Subject,String Details,String attachment) {
			String error="";
			if (messageTo.equals("")) {
				error= context.getString(R.string.pleaseEnterMessageFor);
			}else if (Subject.equals(""))
			{
				error= context.getString(R.string.pleaseEnterSubject);
			}
			else if (Details.equals("")) {
				error= context.getString(R.string.pleaseEnterDescription);
			}
			else {
				error="true";
			}
			return error;
		}

		/**
		 * A document passes once it has a type and an attachment.
		 */
		public String validateDocument(String documentType,String description,String attachment) {

			String error="";
			if (documentType.equals("")) {
				error= context.getString(R.string.pleaseSelectDocumentType);
			}
			else if (attachment.equals("")) {
				error= context.getString(R.string.pleaseAddAttachment);
			}
			else {
				error="true";
			}
			return error;
		}

	/**
	 * An empty or null value is not a valid phone; otherwise Android's PHONE pattern must match
	 * the whole value.
	 */
	public final static boolean isValidPhone(CharSequence target) {
	    if (TextUtils.isEmpty(target)) {
	        return false;
	    } else {
	        return android.util.Patterns.PHONE.matcher(target).matches();
	    }
	}

	/**
	 * The contact number needs at least 10 characters. It is checked after vehicle type, vehicle
	 * number and driver name, and before the licence number.
	 */
	public String validateTransport(String vehicleType,String vehicleNumber,String driverName,String contactNumber,String licenceNumber) {
		String error="";
		if (vehicleType.equals("")) {
			error= context.getString(R.string.pleaseSelectVehicleType);
		}else if (vehicleNumber.equals(""))
		{
			error= context.getString(R.string.pleaseEnterVehicleNumber);
		}
		else if (driverName.equals("")) {
			error= context.getString(R.string.pleaseEnterDriverName);
		}
		else if (contactNumber.equals("") || (contactNumber.length()==0))
		{
			error=context.getString(R.string.pleaseEnterContactNumber);

		}
		else if (contactNumber.length()<10)
		{
			error= context.getString(R.string.pleaseEnterValidContactNumber);
		}
		else if (licenceNumber.equals("")) {
			error= context.getString(R.string.pleaseEnterLicenceNumber);
		}
		else {
			error="true";
		}
		return error;
	}

	/**
	 * adharCardNumber may be empty or exactly 12 characters, and panCardNumber may be empty or
	 * exactly 10. The Aadhaar check runs first, so it is the one reported when both are wrong.
	 */
	public String validateIdentity(String jrStudentId,String className,
							  String merchentName, String merchentType, String name
			, String nickName, String birthDate, String address,
							  String city, String state, String adharCardNumber
			, String panCardNumber, String bankName, String ifscCode, String accountNumber, String branch
			, String attachment, String fatherName
			, String fatherMobile, String motherName, String motherMobile, String emailId) {
		String error="";
		if (!adharCardNumber.equals("") && (adharCardNumber.length()!=12)) {
			error = context.getString(R.string.pleaseEnterValidAdharCardNumber);
		}
		else if (!panCardNumber.equals("") && (panCardNumber.length()!=10)) {
			error = context.getString(R.string.pleaseEnterValidPanCardNumber);
		}
		else {
			error="true";
		}
		return error;
	}

	/**
	 * Unlike isValidPhone, an empty or null email counts as valid, so the field is optional;
	 * anything else must match EMAIL_ADDRESS in full.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		if (TextUtils.isEmpty(target)) {
			return true;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * Returns false for empty or whitespace-only text.
	 */
	public static final boolean isEditTextFilled(AppCompatEditText editText) {
		return !editText.getText().toString().trim().equalsIgnoreCase("")
				&& editText.getText().length() != 0
				&& !editText.getText().toString().trim().equalsIgnoreCase(" ");
	}

	/**
	 * Returns false when the spinner is null, when position 0 is selected or when error is empty.
	 */
	public static final boolean isSpinnerSelected(AppCompatSpinner _spinner, String error) {

		if (_spinner == null) {
			return false;
		}

		return !(_spinner.getSelectedItemPosition() == 0
				|| error.equalsIgnoreCase(""));
	}

	/**
	 * Null, empty and whitespace-only strings do not count as filled.
	 */
	public static final boolean isStringFilled(String value) {
		if(value == null) {
			return false;
		}
		return !value.equalsIgnoreCase("")
				&& value.trim().length() != 0
				&& !value.trim().equalsIgnoreCase(" ");
	}

}
