/*
 * Certificate lookup screen: the user types a serial and taps check. That shows a progress bar and
 * starts a lookup through Student.checkCertificate, with this fragment as the callback. When the
 * task reports back through studentTaskFinish, the bar is hidden. Then either the student and
 * course names or a not-found message is shown, in English or Arabic according to the LANG
 * preference read when the view was created.
 */
package com.elriro.tanami.tabs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elriro.tanami.R;
import com.elriro.tanami.background.StudentTask;
import com.elriro.tanami.models.CertificateCheckResult;
import com.elriro.tanami.models.Student;

public class CheckCertiStudentFragment extends Fragment implements StudentTask.AsyncResponse{


    EditText serialtxt;
    Button checkBtn;
    ProgressBar pb;
    TextView certi_student_name;
    TextView certi_course_name;
    TextView check_cerit_result;
    ImageView imageDone;
    ImageView imageDown;
    String lang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        getActivity().getBaseContext().getResources().getConfiguration();
        // Defaults to an empty string, so lang is never null here; any value other than "en",
        // including the default, selects Arabic text later.
        lang = settings.getString("LANG","");
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_check_certi_student, container, false);
        serialtxt = (EditText) rootView.findViewById(R.id.certi_serial);
        checkBtn = (Button) rootView.findViewById(R.id.certi_check_btn);
        pb = (ProgressBar) rootView.findViewById(R.id.certi_check_pb);
        certi_course_name = (TextView) rootView.findViewById(R.id.certi_course_name);
        certi_student_name = (TextView) rootView.findViewById(R.id.certi_student_name);
        check_cerit_result = (TextView)rootView.findViewById(R.id.certi_result);
        imageDone = (ImageView) rootView.findViewById(R.id.img_done);
        imageDown = (ImageView) rootView.findViewById(R.id.img_down);

        // Hidden until a check starts; studentTaskFinish hides it again.
        pb.setVisibility(View.INVISIBLE);

        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pb.setVisibility(View.VISIBLE);
                // The serial is sent exactly as typed, with no trimming or empty check.
                checkCerti(serialtxt.getText().toString());
            }
        });
        return rootView;
    }
    @Override
    public void studentTaskFinish(int found , CertificateCheckResult result)
    {
        pb.setVisibility(View.INVISIBLE);
        if(found == 1)
        {
            imageDone.setVisibility(View.VISIBLE);
            imageDown.setVisibility(View.INVISIBLE);

            // The name views and the message view are toggled together in both branches, so an
            // earlier outcome is never left showing beside a new one.
            certi_course_name.setVisibility(View.VISIBLE);
            certi_student_name.setVisibility(View.VISIBLE);
            check_cerit_result.setVisibility(View.INVISIBLE);

            if(lang.equals("en")) {
                certi_course_name.setText(result.course_name_en);
                certi_student_name.setText(result.student_name_en);
            }
            else
            {
                certi_course_name.setText(result.course_name_ar);
                certi_student_name.setText(result.student_name_ar);
            }
        }
        else
        {
            imageDown.setVisibility(View.VISIBLE);
            imageDone.setVisibility(View.INVISIBLE);

            certi_course_name.setVisibility(View.INVISIBLE);
            certi_student_name.setVisibility(View.INVISIBLE);
            check_cerit_result.setVisibility(View.VISIBLE);
            check_cerit_result.setText(R.string.no_certi_found);
        }
    }

    public void checkCerti(String serial)
    {
        // A fresh Student for each check; here it only starts the task.
        Student student = new Student();
        student.checkCertificate(this,serial);
    }
}
