/*
 * Collects a name, email and message, and refuses to send if any of them is empty. Otherwise it
 * posts the fields through HttpParse from a background AsyncTask. The progress bar shows before
 * the request and hides after it. A toast then reports success only when the JSON reply has an
 * "error" value of 0.
 */
package com.elriro.tanami;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elriro.tanami.handlers.HttpParse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a message to the centre from the contact screen.
 */
public class SendMessageActivity extends AppCompatActivity {
    /**
     * Reused for every send. Each send overwrites the same three keys, so nothing from an earlier
     * send lingers.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    EditText name, email, message;
    Button send_btn;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        message = (EditText) findViewById(R.id.message);
        send_btn = (Button) findViewById(R.id.send_btn);
        pb = (ProgressBar) findViewById(R.id.pb);

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_txt = name.getText().toString();
                String email_txt = email.getText().toString();
                String message_txt = message.getText().toString();
                // Nothing is trimmed, so text made only of spaces counts as filled.
                if (name_txt.isEmpty() || email_txt.isEmpty() || message_txt.isEmpty()) {
                    Toast.makeText(SendMessageActivity.this, getString(R.string.some_fields_is_empty), Toast.LENGTH_LONG).show();
                } else {
                    sendMessage(name_txt, email_txt, message_txt);
                }
            }
        });
    }

    public void sendMessage(String name, String email, String message) {
        class SendMessageFunctionClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                hashMap.put("name", params[0]);
                hashMap.put("email", params[1]);
                hashMap.put("message", params[2]);
                // postRequest returns null on any failure, and onPostExecute receives that null.
                return httpParse.postRequest(hashMap, "http://training-api.example/index.php?r=api/send-message");
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                pb.setVisibility(View.INVISIBLE);
                // The result starts as the failure text. A null reply, unparsable JSON, a missing
                // "error" key or a nonzero code all throw or skip the update, and so end in that
                // same toast.
                String result = getString(R.string.some_thing_went_wrong);
                try {
                    if (new JSONObject(httpResponseMsg).getInt("error") == 0) {
                        result = getString(R.string.message_sent);
                    }
                } catch (Exception e) {
                }
                Toast.makeText(SendMessageActivity.this, result, Toast.LENGTH_LONG).show();
            }
        }
        // The three values arrive in doInBackground as params[0] to params[2], in this order.
        new SendMessageFunctionClass().execute(name, email, message);
    }
}
