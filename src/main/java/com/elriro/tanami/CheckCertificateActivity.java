/*
 * Looks up a certificate by the serial the user types, then shows either the matching course and
 * student names or a not-found message. A click on the check button shows the progress bar and
 * passes the serial to checkCerti. checkCerti hands this activity to Student.checkCertificate as
 * the receiver. The result comes back through studentTaskFinish, which hides the progress bar
 * again. The LANG preference, read once in onCreate, picks English or Arabic names.
 */
package com.elriro.tanami;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elriro.tanami.background.StudentTask;
import com.elriro.tanami.models.CertificateCheckResult;
import com.elriro.tanami.models.Student;

public class CheckCertificateActivity extends AppCompatActivity implements StudentTask.AsyncResponse {
    EditText serialtxt;
    Button checkBtn;
    ProgressBar pb;
    TextView certi_course_name,certi_student_name,check_cerit_result;
    ImageView imageDone,imageDown;
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_certificate);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        getBaseContext().getResources().getConfiguration();
        // Read once at creation. An unset preference yields the empty string, which
        // studentTaskFinish treats as not English.
        lang = settings.getString("LANG", "");
        serialtxt = (EditText)findViewById(R.id.certi_serial);
        checkBtn = (Button)findViewById(R.id.certi_check_btn);
        pb = (ProgressBar)findViewById(R.id.certi_check_pb);
        certi_course_name = (TextView)findViewById(R.id.certi_course_name);
        certi_student_name = (TextView)findViewById(R.id.certi_student_name);
        check_cerit_result = (TextView)findViewById(R.id.certi_result);
        imageDone = (ImageView)findViewById(R.id.img_done);
        imageDown = (ImageView)findViewById(R.id.img_down);
        // Stays hidden until a check is under way: the click handler shows it and
        // studentTaskFinish hides it.
        pb.setVisibility(View.INVISIBLE);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pb.setVisibility(View.VISIBLE);
                // The text is passed as typed, with no trimming or empty check, so an empty field
                // still starts a lookup.
                checkCerti(
                        serialtxt.getText().toString()
                );

            }
        });

    }

    /**
     * Only found == 1 shows the certificate; any other value, such as 0, shows the not-found text.
     * Each branch sets the visibility of both icons and all three text views, so a second check
     * fully replaces the first one's display.
     */
    public void studentTaskFinish(int found, CertificateCheckResult certificate){
        pb.setVisibility(View.INVISIBLE);
        if(found == 1){
            imageDone.setVisibility(View.VISIBLE);
            imageDown.setVisibility(View.INVISIBLE);
            certi_course_name.setVisibility(View.VISIBLE);
            certi_student_name.setVisibility(View.VISIBLE);
            check_cerit_result.setVisibility(View.INVISIBLE);
            // Only the exact value en picks the English fields; ar, the empty default or any other
            // value shows the Arabic ones.
            if(lang.equals("en")){
                certi_course_name.setText(certificate.course_name_en);
                certi_student_name.setText(certificate.student_name_en);
            }else{
                certi_course_name.setText(certificate.course_name_ar);
                certi_student_name.setText(certificate.student_name_ar);
            }
        }else{
            imageDown.setVisibility(View.VISIBLE);
            imageDone.setVisibility(View.INVISIBLE);
            certi_course_name.setVisibility(View.INVISIBLE);
            certi_student_name.setVisibility(View.INVISIBLE);
            check_cerit_result.setVisibility(View.VISIBLE);
            check_cerit_result.setText(getResources().getString(R.string.no_certi_found));
        }
    }

    public void checkCerti(String serial){
        Student student = new Student();
        student.checkCertificate(this,
                serial);
    }
}
