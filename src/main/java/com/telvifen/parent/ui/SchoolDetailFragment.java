/*
 * Shows the current school's name and a comma-joined address as a small HTML card in a
 * CustomWebview. onViewCreated binds the web view, copies SchoolFragment.currentSchool into the
 * static schoolDetail and builds the page. onCreateView only inflates the layout and logs an
 * analytics event.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvifen.parent.common.CustomWebview;
import com.telvifen.parent.model.SchoolDetail;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SchoolDetailFragment extends BaseFragment2 {
    private CustomWebview webView;

    /**
     * Static, so every instance shares it; onViewCreated overwrites it before each build.
     */
    static SchoolDetail schoolDetail;
    // Firebase Analytics
    private FirebaseAnalytics analytics;

    /**
     * Builds the address from Address1, Address2, Landmark, City, State, Country and Pincode in that order, skipping null or
     * empty parts. ", " is added only when text precedes and does not already end with it. "A"
     * then "B" gives "A, B"; "A, " then "B" also gives "A, B".
     */
    void showSchoolDetail(){
        String address = "";
        // A null or empty Address1 leaves the string empty, so the first later part gets no
        // leading separator.
        if(schoolDetail.getAddress1() == null || schoolDetail.getAddress1().equals("")){
            address = "";
        }
        else{
            address = schoolDetail.getAddress1();
        }

        if(schoolDetail.getAddress2() != null && !schoolDetail.getAddress2().equals("")){
            if(!address.equals("") && !address.endsWith(", "))
                address = address + ", " + schoolDetail.getAddress2();
            else
                address = address + schoolDetail.getAddress2();
        }

        if(schoolDetail.getLandmark() != null && !schoolDetail.getLandmark().equals("")){
            if(!address.equals("") && !address.endsWith(", "))
                address = address + ", " + schoolDetail.getLandmark();
            else
                address = address + schoolDetail.getLandmark();
        }

        if(schoolDetail.getCity() != null && !schoolDetail.getCity().equals("")){
            if(!address.equals("") && !address.endsWith(", "))
                address = address + ", " + schoolDetail.getCity();
            else
                address = address + schoolDetail.getCity();
        }

        if(schoolDetail.getState() != null && !schoolDetail.getState().equals("")){
            if(!address.equals("") && !address.endsWith(", "))
                address = address + ", " + schoolDetail.getState();
            else
                address = address + schoolDetail.getState();
        }


        if(schoolDetail.getCountry() != null && !schoolDetail.getCountry().equals("")){
            if(!address.equals("") && !address.endsWith(", "))
                address = address + ", " + schoolDetail.getCountry();
            else
                address = address + schoolDetail.getCountry();
        }

        if(schoolDetail.getPincode() != null && !schoolDetail.getPincode().equals("")){
            if(!address.equals("") && !address.endsWith(", "))
                address = address + ", " + schoolDetail.getPincode();
            else
                address = address + schoolDetail.getPincode();
        }

        // Name and address pass through TextUtils.htmlEncode, so characters such as < and & show
        // as text, and String.valueOf turns a null name into the text "null"; the heading color
        // comes from primaryHex.
        String html = "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<title>W3.CSS</title>\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "<link rel=\"stylesheet\" href=\"http://www.w3schools.com/lib/w3.css\">\n" +
                "<body>\n" +
                "\n" +
                "<div class=\"w3-container\">\n" +
                "\n" +
                "  <div class=\"w3-card-4 w3-white\" style=\"text-align: center;font-size:18px;\">\n" +
                "  \n" +
                "    <div class=\"w3-container\">\n" +
                "      <br/><br/>\n" +
                "      <h3 style=\"color:" + this.primaryHex + "\"><b>" + TextUtils.htmlEncode(String.valueOf(schoolDetail.getSchoolName())) + "</b></h3>\n" +
                "      <p>" + TextUtils.htmlEncode(address) + "</p>\n" +
                "      <br/><br/>\n" +
                "    </div>\n" +
                "\n" +
                "  </div>\n" +
                "</div>\n" +
                "\n" +
                "</body>\n" +
                "</html>";

        // The page is rendered straight from the string as UTF-8 HTML.
        webView.loadData(html, "text/html", "UTF-8");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        // Firebase Analytics
        this.analytics = FirebaseAnalytics.getInstance(this.getContext());
        final Bundle eventBundle = new Bundle();
        eventBundle.putString("screenId", SchoolDetailFragment.class.getSimpleName());
        // No service call backs this screen, so the webService parameter is the literal "null".
        eventBundle.putString("webService", "null");
        analytics.logEvent("School_Details_webpage", eventBundle);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.webView = (CustomWebview)view.findViewById(R.id.webView);
        // SchoolFragment.currentSchool must be set before this view is created, because
        // showSchoolDetail reads its fields immediately.
        this.schoolDetail = SchoolFragment.currentSchool;
        this.showSchoolDetail();
    }
}
