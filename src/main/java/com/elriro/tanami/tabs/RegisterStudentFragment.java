/*
 * A form that registers a student on a course, made of four text fields and a button. A click
 * reads the fields into a RegisterData and passes it to Student.register, with this fragment as
 * the callback. studentTaskFinish later reports the outcome as a toast.
 */
package com.elriro.tanami.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elriro.tanami.R;
import com.elriro.tanami.background.StudentTask;
import com.elriro.tanami.models.RegisterData;
import com.elriro.tanami.models.Student;

public class RegisterStudentFragment extends Fragment implements StudentTask.AsyncRegisterResponse {


    public EditText full_name_ar_EditText;
    public EditText full_name_en_EditText;
    public EditText mobile_number_EditText;
    public EditText course_name_EditText;
    public Button register_Button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register_student, container, false);

        full_name_ar_EditText = (EditText)view.findViewById(R.id.register_fullname_ar);
        full_name_en_EditText = (EditText)view.findViewById(R.id.register_fullname_en);
        mobile_number_EditText = (EditText)view.findViewById(R.id.mobile_number);
        course_name_EditText = (EditText)view.findViewById(R.id.coures_name);
        // The click listener set below is the only path to register_student, so nothing is sent
        // until the button is pressed.
        register_Button = (Button)view.findViewById(R.id.register_btn);

        register_Button.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        register_student();

                    }
                }

        );

        return view;
    }

    @Override
    public void studentTaskFinish(int studentFound) {
        // Only a result of exactly 1 counts as success; 0 or any other value shows
        // R.string.reg_error.
        if (studentFound == 1) {
            Toast.makeText(getActivity(), getString(R.string.registeration_success), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), getString(R.string.reg_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the current field text with no trimming and no empty checks, so blank fields are sent
     * as empty strings.
     */
    public void register_student()
    {
        // Argument order is Arabic name, English name, course name, mobile number; the course
        // comes before the mobile number, unlike the order of the field declarations.
        RegisterData registerData = new RegisterData(
                full_name_ar_EditText.getText().toString(),
                full_name_en_EditText.getText().toString(),
                course_name_EditText.getText().toString(),
                mobile_number_EditText.getText().toString()
        );

        // A new Student is made for each click; this fragment receives its result through
        // studentTaskFinish.
        Student student = new Student();
        student.register(this, registerData);

    }

}
